/*
 * Makes sure a fixed set of folders exists on external storage: a root plus image, audio and
 * download subfolders under it.
 */
package app.core;

import java.io.File;

public class AppDirs {

    public static final String ROOT_DIR = "/mnt/sdcard/Poetry";
    public static final String IMAGE_DIR = "/mnt/sdcard/Poetry/images";
    public static final String AUDIO_DIR = "/mnt/sdcard/Poetry/audio";
    public static final String DOWNLOAD_DIR = "/mnt/sdcard/Poetry/download";

    public static AppDirs INSTANCE = new AppDirs();

    public static AppDirs getInstance() {
        return INSTANCE;
    }

    public void createDirs() {
        // The root goes first because mkdir creates only the last path element, so each subfolder
        // call would fail while the root is missing.
        createDir(ROOT_DIR);
        createDir(IMAGE_DIR);
        createDir(AUDIO_DIR);
        createDir(DOWNLOAD_DIR);
    }

    private void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        dir.mkdir();
    }
}
