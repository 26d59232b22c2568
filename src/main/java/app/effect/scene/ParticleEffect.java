package app.effect.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.effect.particle.ParticleEmitter;

/**
 * Base of the animated effects. The subclass builds one emitter over a width x height scene with
 * its sprite drawable. The scene is drawn from the top-left of the bounds and clipped to them,
 * and a new frame is scheduled after each draw while the drawable is visible.
 */
public abstract class ParticleEffect extends Drawable implements EffectInfo {

    /**
     * About 30 frames a second.
     */
    public static final long FRAME_DELAY = 33;

    public int width;
    public int height;
    public ParticleEmitter emitter;
    public Paint layerPaint = new Paint();
    public int alpha = 255;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public ParticleEffect(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The area particles live in. One that leaves it is removed.
     */
    public Rect sceneBounds() {
        return new Rect(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount;
        if (alpha < 255 || layerPaint.getColorFilter() != null) {
            saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, layerPaint);
        } else {
            saveCount = canvas.save();
        }
        canvas.clipRect(bounds);
        canvas.translate(bounds.left, bounds.top);
        emitter.draw(canvas);
        canvas.restoreToCount(saveCount);
        if (isVisible()) {
            unscheduleSelf(nextFrame);
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            unscheduleSelf(nextFrame);
        } else if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        layerPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        layerPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
