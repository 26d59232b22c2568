/*
 * Copies a bundled share image to a fixed external-storage path once, off the caller's thread, by
 * posting the work to BackgroundWorker. BackgroundWorker.start must already have run, because post
 * uses the handler that start creates.
 */
package app.core;

import android.content.Context;

import java.io.File;

public class ShareImageHelper {

    public static ShareImageHelper instance = new ShareImageHelper();

    public static ShareImageHelper getInstance() {
        return instance;
    }

    public void copyShareImage(final Context context) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    File f = new File("/mnt/sdcard/Poetry/images/share_image.jpg");
                    // An existing file skips the copy, so repeat calls do no I/O. Otherwise
                    // AssetCopier overwrites the path.
                    if (f.exists()) {
                        return;
                    }
                    AssetCopier.copyAsset(context, "share/share_image.jpg", f.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
