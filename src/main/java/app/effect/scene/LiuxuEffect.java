package app.effect.scene;

import android.content.Context;

import app.effect.particle.EmitterShape;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;
import app.effect.particle.RegionModifier;

import com.sm.chinese.poetry.child.R;

/**
 * 絮飞: willow catkins appear all over the scene, wander in every direction and are blown to the
 * left.
 */
public class LiuxuEffect extends ParticleEffect {

    public static final int COLOR = 0xFF9CCC65;

    public LiuxuEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        // Any angle from 0 to 359.
        emitter = new ParticleEmitter(ctx, Position.of(0, 0), Position.of(width, height), new int[]{R.drawable.effect_liuxu}, sceneBounds(),
                360, 0, 30, 0.8f, EmitterShape.RECTANGLE);
        emitter.setDuration(6000);
        RegionModifier wind = new RegionModifier(-1f, 0f, 0f);
        wind.setBounds(sceneBounds());
        emitter.addModifier(wind);
    }

    @Override
    public int getColor() {
        return COLOR;
    }

    @Override
    public String getName() {
        return "絮飞";
    }
}
