/*
 * Helpers that tint image views and drawables, copy and recolor bitmaps, save a bitmap as PNG and
 * load a bitmap resource. The tint methods return quietly on a null view or drawable, while the
 * bitmap methods dereference their arguments without null checks.
 */
package com.sm.chinease.poetry.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawableUtil {

    public static void tintImageViewDrawable(ImageView v, int color) {
        if (v == null || v.getDrawable() == null) {
            return;
        }
        Drawable drawable = v.getDrawable();
        tintDrawable(drawable, color);
    }


    public static void tintImageViewBG(ImageView v, int color) {
        if (v == null || v.getBackground() == null) {
            return;
        }

        v.getBackground().setTint(color);
    }

    public static void tintDrawable(Drawable d, int color) {
        if (d == null) {
            return;
        }
        d.setTint(color);
    }

    public static Bitmap dupBitmap(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // The copy is always ARGB_8888 whatever the source config, and has the source's size
        // because the source is drawn at the origin with a default Paint.
        Bitmap dstBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(src, 0, 0, new Paint());
        return dstBmp;
    }

    public static Bitmap tintBitmap(Bitmap src, int color) {
        // Changes src pixel by pixel and returns the same object, so src must be a mutable bitmap
        // for setPixel to succeed.
        for (int x = 0; x < src.getWidth(); x++) {
            for (int y = 0; y < src.getHeight(); y++) {
                // keep the pixel's alpha, take the RGB from the tint color
                int alpha = src.getPixel(x, y) >> 24 & 0xff;
                // Example: source pixel 0x80123456 with color 0xFFFF0000 gives alpha 0x80 and new
                // pixel 0x80FF0000; pixels with alpha 0 are left as they are.
                color = color & 0xffffff | alpha << 24;
                if (alpha > 0) {
                    src.setPixel(x, y, color);
                }
            }
        }
        return src;
    }

    public static void saveBitmap(Bitmap b, String path) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect; a path that cannot be
            // opened is only logged and nothing is written.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getBitmap(Context ctx, int resId) {
        // Works only when the resource is a BitmapDrawable; any other drawable type, such as a
        // vector, fails this cast.
        return ((BitmapDrawable) ctx.getResources().getDrawable(resId)).getBitmap();
    }
}
