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
 * 飘舞 (蒲公英): dandelion seeds rise from the bottom edge while the wind carries them off to
 * the right.
 */
public class PgyEffect extends ParticleEffect {

    public static final int COLOR = 0xFFFFB300;

    public PgyEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        List<Bitmap> seeds = new ArrayList<>();
        seeds.add(seed(dp(22), COLOR));
        seeds.add(seed(dp(18), lighter(COLOR, 0.4f)));
        int bottom = Math.max(0, height - 1);
        // Angles 60 to 119 point upward.
        emitter = new ParticleEmitter(ctx, Position.of(0, bottom), Position.of(width, bottom), seeds, sceneBounds(),
                60, 60, 20, 0.8f, EmitterShape.LINE);
        emitter.setDuration(6000);
        RegionModifier wind = new RegionModifier(1f, 0f, 0f);
        wind.setBounds(sceneBounds());
        emitter.addModifier(wind);
    }

    /**
     * A seed with its stalk below and the fan of fine hairs, each ending in a dot, above.
     */
    private Bitmap seed(int size, int color) {
        Bitmap bitmap = newSprite(size);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Math.max(1f, size / 22f));
        float cx = size * 0.5f;
        float top = size * 0.45f;
        canvas.drawLine(cx, size * 0.98f, cx, top, paint);
        float radius = size * 0.4f;
        float dot = Math.max(1f, size / 16f);
        for (int i = 0; i < 9; i++) {
            double a = Math.toRadians(200 + i * 17.5);
            float x = (float) (cx + radius * Math.cos(a));
            float y = (float) (top + radius * Math.sin(a));
            canvas.drawLine(cx, top, x, y, paint);
            canvas.drawCircle(x, y, dot, paint);
        }
        return bitmap;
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
