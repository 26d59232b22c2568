/*
 * Produces a blurred, smaller copy of a bitmap with RenderScript's intrinsic blur. The source is
 * first scaled to SCALE of its size, then blurred from one Allocation into another, and the result
 * is copied back into a bitmap of that reduced size.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    public static final float BLUR_RADIUS = 25f;
    public static final float SCALE = 0.4f;

    public static Bitmap blurBitmap(Context context, Bitmap bm, int radius) {
        Bitmap outBitmap;
        //缩小图片
        int width = Math.round(bm.getWidth() * SCALE);
        // Sizes are rounded: a 1000 x 603 bitmap becomes 400 x 241. Blurring at this size touches
        // fewer pixels, and a given radius covers a larger share of the picture.
        int height = Math.round(bm.getHeight() * SCALE);
        Bitmap inBitmap = Bitmap.createScaledBitmap(bm, width, height, false);
        //复制一份作为输出图片
        outBitmap = Bitmap.createBitmap(inBitmap);
        //创建RenderScript
        RenderScript rs = RenderScript.create(context);
        //创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间

        Allocation tmpIn = Allocation.createFromBitmap(rs, inBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        //设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(radius);

        //设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        //将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);
        //将输出内存的数据复制到输出图片中
        tmpOut.copyTo(outBitmap);

        // The caller receives the reduced size, not the size of bm, so it must stretch the result
        // itself if it needs the original dimensions.
        return outBitmap;
    }
}
