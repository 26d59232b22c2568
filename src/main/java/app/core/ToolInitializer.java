package app.core;

import android.content.Context;

/**
 * Work that needs the storage permission and a Context. MainFragment runs it right after
 * AppInitializer, so the folders already exist.
 */
public class ToolInitializer {

    public static ToolInitializer instance = new ToolInitializer();

    public static ToolInitializer getInstance() {
        return instance;
    }

    /**
     * Copies the bundled share picture to the path the Home share button sends.
     */
    public void init(Context context) {
        ShareImageHelper.getInstance().copyShareImage(context);
    }
}
