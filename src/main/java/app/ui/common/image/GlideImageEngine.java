package app.ui.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import c.c.a.t.h_2;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * ImageEngine used by Matisse for its picker thumbnails and previews.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // resize is passed for both width and height, together with the placeholder.
        c.c.a.b.e(context).b()
                .a(uri)
                .a(((h_2) new h_2()
                        .a(resize, resize)
                        .c(placeholder))
                        .c())
                .a(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Same chain as loadThumbnail.
        c.c.a.b.e(context).b()
                .a(uri)
                .a(((h_2) new h_2()
                        .a(resize, resize)
                        .c(placeholder))
                        .c())
                .a(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // resizeX and resizeY are passed separately here.
        c.c.a.b.e(context).a(uri)
                .a(((h_2) new h_2()
                        .a(resizeX, resizeY)
                        .a(c.c.a.h_2.HIGH))
                        .j())
                .a(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Differs from loadImage only by the extra e() call before the uri.
        c.c.a.b.e(context)
                .e()
                .a(uri)
                .a(((h_2) new h_2()
                        .a(resizeX, resizeY)
                        .a(c.c.a.h_2.HIGH))
                        .j())
                .a(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
