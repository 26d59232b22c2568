package app.effect.scene;

import android.content.Context;
import android.graphics.Rect;

import app.effect.particle.EmitterShape;
import app.effect.particle.GravityModifier;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;
import app.effect.particle.RegionModifier;

import com.sm.chinese.poetry.child.R;

/**
 * 桃夭: peach petals drift down from the top edge, and a breeze in the lower half blows them to
 * the left.
 */
public class TaoEffect extends ParticleEffect {

    public static final int COLOR = 0xFFF06292;

    public TaoEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        // Angles 240 to 299 fall down and slightly to either side.
        emitter = new ParticleEmitter(ctx, Position.of(0, 0), Position.of(width, 0), new int[]{R.drawable.effect_tao}, sceneBounds(),
                60, 240, 25, 0.8f, EmitterShape.LINE);
        emitter.setDuration(5000);
        emitter.addModifier(new GravityModifier(0.03f));
        RegionModifier breeze = new RegionModifier(-1f, 0f, 0f);
        breeze.setBounds(new Rect(0, height / 2, width, height));
        emitter.addModifier(breeze);
    }

    @Override
    public int getColor() {
        return COLOR;
    }

    @Override
    public String getName() {
        return "桃夭";
    }
}
