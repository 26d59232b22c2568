/*
 * Maps the display names of four font levels, read from string resources, to text sizes 16 through
 * 19. The chosen size is kept in the font_config shared preferences. initDefaults must run first
 * to fill the map, and it also stores 16 when no size was saved yet; applySizeByName and
 * getNameBySize then convert between name and size.
 */
package app.ui.common.font;

import android.content.Context;

import com.sm.chinese.poetry.child.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FontSizeManager {

    public static final String PREF_NAME = "font_config";
    public static final String KEY_SIZE = "summary_size";

    public static FontSizeManager INSTANCE = new FontSizeManager();

    public static FontSizeManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> sizes;
    public FontSizeManager() {
        sizes = new HashMap<>();
    }

    public void initDefaults(Context context) {
        sizes.put(context.getResources().getString(R.string.font_standard), 16);
        sizes.put(context.getResources().getString(R.string.font_medium), 17);
        sizes.put(context.getResources().getString(R.string.font_big), 18);
        sizes.put(context.getResources().getString(R.string.font_huge), 19);

        int size = loadSize(context);
        // getInt yields -1 only when nothing was stored, so an earlier choice is kept.
        if(size == -1) {
            saveSize(context, 16);
        }

    }

    public int applySizeByName(Context context, String name) {

        Integer sizeI = sizes.get(name);
        // An unknown name, or a map not yet filled, saves and returns 18, the value of the big
        // level.
        int size = 18;
        if (sizeI == null) {
            size = 18;
        } else {
             size = sizeI;
        }

        saveSize(context, size);
        return size;

    }

    public String getNameBySize(int size) {
        Iterator<String> names = sizes.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            Integer sizeI = sizes.get(name);
            // A size that matches no level, such as 20, falls through to the null return below.
            if(sizeI != null && sizeI == size) {
                return name;
            }
        }

        return null;
    }

    private void saveSize(Context context, int size) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_SIZE, size).apply();
    }

    public int loadSize(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_SIZE, -1);
    }

}
