/*
 * Copies the bundled poetry database, with its -shm and -wal companion files, from assets into the
 * app's database directory, and records the copy in shared preferences. needsCopy checks the
 * static dbDir, so initPaths must run before preload or needsCopy.
 */
package app.preload;

import android.content.Context;

import app.core.AssetCopier;
import app.device.SharedPrefsHelper;

import com.sm.chinease.poetry.base.LogImpl;

import java.io.File;

public class DatabasePreloader {
    public static final String TAG = "preloader";

    public static String filesDir;
    public static String dbDir;

    /**
     * The copy destination comes from a local dbDir, while needsCopy reads the static field set by
     * initPaths. Returns true only when it copied.
     */
    public static boolean preload(Context context) {
        String dbDir = context.getDatabasePath("poetry.db").getParent();
        LogImpl.d(TAG, "NEED CP : " + needsCopy(context) + dbDir);
        if (needsCopy(context)) {
            new File(dbDir).mkdirs();
            AssetCopier.copyAsset(context, "db/poetry.db", dbDir + "/poetry.db");
            AssetCopier.copyAsset(context, "db/poetry.db-shm", dbDir + "/poetry.db-shm");
            AssetCopier.copyAsset(context, "db/poetry.db-wal", dbDir + "/poetry.db-wal");
            // The flag is written only after all three files are copied.
            SharedPrefsHelper.putBoolean2(context, "copy_db", true);
            return true;
        } else {
            LogImpl.d(TAG, "PRELOAD OVER, NEED CP : " + needsCopy(context));
            return false;
        }
    }

    public static void initPaths(Context context) {
        filesDir = context.getFilesDir().toString();
        dbDir = context.getDatabasePath("poetry.db").getParent();
    }

    public static boolean needsCopy(Context context) {
        boolean copied = SharedPrefsHelper.getBoolean2(context, "copy_db");
        File dbFile = new File(dbDir + "/poetry.db");
        // A copy is needed when either the file or the flag is missing. For example, flag true but
        // file deleted gives true.
        return !dbFile.exists() || !copied;
    }
}
