package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {

    /**
     * Streams the asset at path assetPath into file destPath in 4 KB chunks, overwriting destPath.
     * Errors are only logged.
     */
    public static void copyAsset(Context context, String assetPath, String destPath) {
        try (InputStream in = context.getAssets().open(assetPath);
             FileOutputStream os =
                    new FileOutputStream(new File(destPath))) {
            byte[] buffer = new byte[1024 * 4];
            int read;
            // read returns -1 only at end of stream. A short read writes just the bytes read.
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
