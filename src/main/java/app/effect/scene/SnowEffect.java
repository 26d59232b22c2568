/*
 * Builds the snow scene as a single line emitter spanning the top edge, y = 0 from x = 0 to x =
 * width, using one snow sprite. A gravity modifier is its only modifier, with no sideways wind
 * like the other scenes add.
 */
package app.effect.scene;

import android.content.Context;

import app.effect.particle.EmitterShape;
import app.effect.particle.GravityModifier;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;

import com.sm.chinese.poetry.child.R;

/**
 * 落雪: flakes fall from the top edge, slowly gathering speed.
 */
public class SnowEffect extends ParticleEffect {

    /**
     * Returned by getColor. It is the blue-grey that the settings list pairs with this scene.
     */
    public static final int COLOR = 0xFF90A4AE;

    public SnowEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        // Angles 255 to 284 fall nearly straight down.
        emitter = new ParticleEmitter(ctx, Position.of(0, 0), Position.of(width, 0), new int[]{R.drawable.effect_snow}, sceneBounds(),
                30, 255, 40, 0.8f, EmitterShape.LINE);
        // 4000 is the shortest duration of the scenes shown; TaoEffect uses 5000, and LiuxuEffect
        // and PgyEffect use 6000.
        emitter.setDuration(4000);
        // 0.02 is smaller than the 0.03 TaoEffect passes to its own GravityModifier.
        emitter.addModifier(new GravityModifier(0.02f));
    }

    @Override
    public int getColor() {
        return COLOR;
    }

    @Override
    public String getName() {
        return "落雪";
    }
}
