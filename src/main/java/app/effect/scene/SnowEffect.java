package app.effect.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.effect.particle.EmitterShape;
import app.effect.particle.GravityModifier;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * 落雪: soft round flakes and six-armed stars fall from the top edge, slowly gathering speed.
 */
public class SnowEffect extends ParticleEffect {

    public static final int COLOR = 0xFF90A4AE;

    public SnowEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        List<Bitmap> flakes = new ArrayList<>();
        flakes.add(roundFlake(dp(10)));
        flakes.add(roundFlake(dp(14)));
        flakes.add(starFlake(dp(16)));
        // Angles 255 to 284 fall nearly straight down.
        emitter = new ParticleEmitter(ctx, Position.of(0, 0), Position.of(width, 0), flakes, sceneBounds(),
                30, 255, 40, 0.8f, EmitterShape.LINE);
        emitter.setDuration(4000);
        emitter.addModifier(new GravityModifier(0.02f));
    }

    private Bitmap roundFlake(int size) {
        Bitmap bitmap = newSprite(size);
        Canvas canvas = new Canvas(bitmap);
        float r = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new RadialGradient(r, r, r, new int[]{COLOR, lighter(COLOR, 0.5f), Color.TRANSPARENT},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(r, r, r, paint);
        return bitmap;
    }

    private Bitmap starFlake(int size) {
        Bitmap bitmap = newSprite(size);
        Canvas canvas = new Canvas(bitmap);
        float c = size / 2f;
        float arm = c * 0.9f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Math.max(1f, size / 12f));
        for (int i = 0; i < 6; i++) {
            double a = Math.toRadians(i * 60);
            float x = (float) (c + arm * Math.cos(a));
            float y = (float) (c + arm * Math.sin(a));
            canvas.drawLine(c, c, x, y, paint);
            // A short twig on each arm, two thirds of the way out.
            float bx = (float) (c + arm * 0.6f * Math.cos(a));
            float by = (float) (c + arm * 0.6f * Math.sin(a));
            for (int side = -1; side <= 1; side += 2) {
                double t = a + side * Math.toRadians(40);
                canvas.drawLine(bx, by, (float) (bx + arm * 0.3f * Math.cos(t)), (float) (by + arm * 0.3f * Math.sin(t)), paint);
            }
        }
        return bitmap;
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
