package app.effect.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.effect.image.ImageUtils;

/**
 * <p>
 * Represents a sprite.
 * </p>
 */
public class Sprite {

    /**
     * current position on the x axis.
     */
    public int x;
    /**
     * current position on the y axis.
     */
    public int y;
    /**
     * current scale factor.
     */
    public float scale;
    /**
     * current rotation degree.
     */
    public float rotation;
    /**
     * current alpha value (between 0 and 1).
     */
    public float alpha;
    /**
     * bitmap used by this sprite.
     */
    public Bitmap bitmap;

    public Paint paint;
    /**
     * Stays null until updateMatrix runs, so draw must not be called before it.
     */
    public Matrix matrix;

    /**
     * Constructs an {@code Sprite} instance.
     */
    public Sprite() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Applies alpha and rebuilds the transformation matrix.
     */
    public void updateMatrix() {
        // Alpha 0..1 maps to 0..256, e.g. 0.5 gives 128, and the bitmap field is replaced by the
        // returned bitmap.
        bitmap=ImageUtils.setBitmapAlpha(bitmap, (int) (alpha * 256));
        // Matrix Transform
        matrix = new Matrix();
        matrix.postTranslate(x, y);
        // Pivot is the bitmap centre at its translated spot, e.g. x 10 and width 40 give 30. Scale
        // and rotation apply only when above 0.
        int px = x + bitmap.getWidth() / 2;
        int py = y + bitmap.getHeight() / 2;
        // Scale
        if (scale > 0) matrix.postScale(scale, scale, px, py);
        // Rotate
        if (rotation > 0) matrix.postRotate(rotation, x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
    }

    /**
     * Draws this sprite to a {@code Canvas}
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

}
