package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {

    /**
     * Streams the asset at path mp3Name into file f in 4 KB chunks, overwriting f. Errors are only
     * logged.
     */
    public static void copyAsset(Context context, String mp3Name, String f) {
        try (InputStream open = context.getAssets().open(mp3Name);
             FileOutputStream os =
                    new FileOutputStream(new File(f))) {
            byte[] buffer = new byte[1024 * 4];
            int read;
            // read returns -1 only at end of stream. A short read writes just the bytes read.
            while ((read = open.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
