package app.effect.scene;

import android.content.Context;

import app.effect.particle.EmitterShape;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;
import app.effect.particle.RegionModifier;

import com.sm.chinese.poetry.child.R;

/**
 * 飘舞 (蒲公英): dandelion seeds rise from the bottom edge while the wind carries them off to
 * the right.
 */
public class PgyEffect extends ParticleEffect {

    public static final int COLOR = 0xFFFFB300;

    public PgyEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        int bottom = Math.max(0, height - 1);
        // Angles 60 to 119 point upward.
        emitter = new ParticleEmitter(ctx, Position.of(0, bottom), Position.of(width, bottom), new int[]{R.drawable.effect_pgy}, sceneBounds(),
                60, 60, 20, 0.8f, EmitterShape.LINE);
        emitter.setDuration(6000);
        RegionModifier wind = new RegionModifier(1f, 0f, 0f);
        wind.setBounds(sceneBounds());
        emitter.addModifier(wind);
    }

    @Override
    public int getColor() {
        return COLOR;
    }

    @Override
    public String getName() {
        return "飘舞";
    }
}
