package app.effect.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.effect.particle.EmitterShape;
import app.effect.particle.GravityModifier;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;
import app.effect.particle.RegionModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 桃夭: peach petals drift down from the top edge, and a breeze in the lower half blows them to
 * the left.
 */
public class TaoEffect extends ParticleEffect {

    public static final int COLOR = 0xFFF06292;

    public TaoEffect(Context ctx, int width, int height) {
        super(ctx, width, height);
        List<Bitmap> petals = new ArrayList<>();
        petals.add(petal(dp(18), COLOR));
        petals.add(petal(dp(16), lighter(COLOR, 0.35f)));
        petals.add(petal(dp(14), lighter(COLOR, 0.6f)));
        // Angles 240 to 299 fall down and slightly to either side.
        emitter = new ParticleEmitter(ctx, Position.of(0, 0), Position.of(width, 0), petals, sceneBounds(),
                60, 240, 25, 0.8f, EmitterShape.LINE);
        emitter.setDuration(5000);
        emitter.addModifier(new GravityModifier(0.03f));
        RegionModifier breeze = new RegionModifier(-1f, 0f, 0f);
        breeze.setBounds(new Rect(0, height / 2, width, height));
        emitter.addModifier(breeze);
    }

    /**
     * A rounded petal with the small notch of a peach petal at its outer end.
     */
    private Bitmap petal(int size, int color) {
        Bitmap bitmap = newSprite(size);
        Canvas canvas = new Canvas(bitmap);
        Path path = new Path();
        path.moveTo(size * 0.5f, size);
        path.cubicTo(size * 0.02f, size * 0.72f, size * 0.02f, size * 0.18f, size * 0.36f, size * 0.04f);
        path.lineTo(size * 0.5f, size * 0.2f);
        path.lineTo(size * 0.64f, size * 0.04f);
        path.cubicTo(size * 0.98f, size * 0.18f, size * 0.98f, size * 0.72f, size * 0.5f, size);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        paint.setColor(lighter(color, 0.5f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, size / 20f));
        canvas.drawLine(size * 0.5f, size * 0.92f, size * 0.5f, size * 0.35f, paint);
        return bitmap;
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
