package app.core;

/**
 * Work that needs the storage permission and no Context. MainFragment runs it once both storage
 * permissions are granted.
 */
public class AppInitializer {

    public static AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * Creates the Poetry folders on external storage, which the share image, image downloads and
     * update downloads are written into.
     */
    public void init() {
        AppDirs.getInstance().createDirs();
    }
}
