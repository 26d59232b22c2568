package app.effect.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.effect.particle.EmitterShape;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;
import app.effect.particle.RegionModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 絮飞: willow catkins appear all over the scene, wander in every direction and are blown to the
 * left.
 */
public class LiuxuEffect extends ParticleEffect {

    public static final int COLOR = 0xFF9CCC65;

    public LiuxuEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        List<Bitmap> catkins = new ArrayList<>();
        catkins.add(catkin(dp(16), COLOR));
        catkins.add(catkin(dp(12), lighter(COLOR, 0.45f)));
        // Any angle from 0 to 359.
        emitter = new ParticleEmitter(ctx, Position.of(0, 0), Position.of(width, height), catkins, sceneBounds(),
                360, 0, 30, 0.8f, EmitterShape.RECTANGLE);
        emitter.setDuration(6000);
        RegionModifier wind = new RegionModifier(-1f, 0f, 0f);
        wind.setBounds(sceneBounds());
        emitter.addModifier(wind);
    }

    /**
     * A tuft of overlapping translucent puffs crossed by a few fibres.
     */
    private Bitmap catkin(int size, int color) {
        Bitmap bitmap = newSprite(size);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(110);
        float[][] puffs = {{0.5f, 0.5f, 0.26f}, {0.34f, 0.42f, 0.18f}, {0.66f, 0.44f, 0.17f},
                {0.42f, 0.64f, 0.17f}, {0.6f, 0.64f, 0.16f}};
        for (float[] puff : puffs) {
            canvas.drawCircle(size * puff[0], size * puff[1], size * puff[2], paint);
        }
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, size / 24f));
        float c = size * 0.5f;
        for (int i = 0; i < 6; i++) {
            double a = Math.toRadians(i * 60 + 15);
            canvas.drawLine(c, c, (float) (c + size * 0.46f * Math.cos(a)), (float) (c + size * 0.46f * Math.sin(a)), paint);
        }
        return bitmap;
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
