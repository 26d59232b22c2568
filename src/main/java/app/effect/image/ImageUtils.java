/*
 * Bitmap and drawable helpers: tinting a view's background or image, recolouring or re-alphaing a
 * bitmap pixel by pixel, loading, copying and scaling bitmaps, and writing one out as PNG.
 * tintBitmap and setBitmapAlpha change the bitmap passed in and return that same object, so it
 * must be mutable for setPixel. copyBitmap and scaleBitmap draw into new ARGB_8888 bitmaps
 * instead.
 */
package app.effect.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 给背景色染色。
     *
     * @param view  ImageView对象
     * @param color 染色
     */
    public static void tintBackground(ImageView view, int color) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setTint(color);
            }
        }
    }

    /**
     * 给图像染色。
     *
     * @param view  ImageView对象
     * @param color 染色
     */
    public static void tintImageView(ImageView view, int color) {
        if (view != null) {
            if (view.getDrawable() != null) {
                tintDrawable(view.getDrawable(), color);
            }
        }
    }


    /**
     * 给图像染色。
     *
     * @param drawable Drawable对象
     * @param color    染色
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return;
        }
        drawable.setTint(color);
    }

    /**
     * 给图像染色。
     *
     * @param bitmap Bitmap对象
     * @param color  染色
     * @return 被染色的图
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        // Each pixel with nonzero alpha takes the RGB of color and keeps its own alpha, and fully
        // transparent pixels are left alone. For example, color 0xFFFF0000 on pixel 0x80123456
        // gives 0x80FF0000.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0x000000FF;
                int rgb = 0x00FFFFFF & color;
                // color is overwritten here, but its RGB is masked out again on the next pass, so
                // one pixel's alpha never carries over to the next.
                color = rgb | (alpha << 24);
                if (alpha > 0) {
                    bitmap.setPixel(x, y, color);
                }
            }
        }
        return bitmap;
    }

    /**
     * 加载资源文件图像
     *
     * @param ctx   Context对象
     * @param resId 资源文件ID
     * @return Bitmap
     */
    public static Bitmap loadBitmapResource(Context ctx, int resId) {

        Drawable drawable = ctx.getResources().getDrawable(resId);
        // The cast assumes resId names a bitmap drawable; any other drawable type throws
        // ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    public static Bitmap copyBitmap(Bitmap source) {
        // Drawing onto a fresh bitmap yields a mutable ARGB_8888 copy, whatever the source's
        // config.
        Bitmap copy = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint();
        canvas.drawBitmap(source, 0, 0, paint);
        return copy;
    }

    public static Bitmap scaleBitmap(Bitmap source, float sx) {
        // Sizes are truncated: 101 x 50 at sx 0.5 gives 50 x 25. An sx small enough to produce 0
        // makes createBitmap throw.
        Bitmap scaled = Bitmap.createBitmap((int) (source.getWidth() * sx),
                (int) (source.getHeight() * sx),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        Paint paint = new Paint();

        // The source rect covers the whole source and the destination rect fills the new bitmap,
        // so the image is stretched rather than cropped.
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                new Rect(0,  0, (int) (source.getWidth() * sx), (int) (source.getHeight() * sx)),
                paint);
        return scaled;
    }
    public static void saveBitmapAsPng(Bitmap source, String path) {
        FileOutputStream out = null;
        try {
            // A missing directory or an unwritable path is only logged, and nothing is written.
            // PNG is lossless, so the quality of 100 has no effect.
            out = new FileOutputStream(path);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the alpha of each visible pixel by alpha / 256 and keeps its RGB. With alpha 200, a
     * pixel of alpha 255 gets (int)(200 * 255 / 256) = 199.
     */
    public static Bitmap setBitmapAlpha(Bitmap source, int alpha) {

        for (int x = 0; x < source.getWidth(); x++) {
            for (int y = 0; y < source.getHeight(); y++) {
                int color = source.getPixel(x, y);
                // 256 keeps each pixel's alpha. Otherwise only the low 8 bits of alpha are used, so
                // 300 acts as 44.
                if (alpha != 256) alpha &= 0xff;
                int rgb = 0x00FFFFFF & color;
                int pixelAlpha = (color >> 24) & 0xFF;
                // The divisor is 256, not 255, so any alpha below 256 lowers a fully opaque pixel
                // by at least one step: 255 gives 254.
                float alphaFraction = 1.f / 256.0f * pixelAlpha;
                int newAlpha = (int) (alpha * alphaFraction);
                int newColor = rgb | (newAlpha << 24);
                // Pixels that were already clear stay as they are; any other becomes a, even 0.
                if (pixelAlpha > 0)
                    source.setPixel(x, y, newColor);
            }
        }

        return source;
    }
}
