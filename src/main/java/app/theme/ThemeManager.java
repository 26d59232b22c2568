/*
 * Keeps two background choices, one for the main header and one for the poetry reading screen, as
 * strings stored through SharedPrefsHelper. Every getter and setter uses the context saved by
 * init, so init has to run first. The getters return HEADER_DEFAULT or STATIC when the stored
 * value is empty.
 */
package app.theme;

import android.content.Context;
import android.text.TextUtils;

import app.device.SharedPrefsHelper;

public class ThemeManager {

    /**
     * MAIN_HEADER_BG and POETRY_READ_BG are the storage keys; the other constants are values
     * stored under them.
     */
    public static final String MAIN_HEADER_BG = "main_header_bg";
    public static final String POETRY_READ_BG = "poetry_read_bg";
    public static final String HEADER_DEFAULT = "header_default";
    public static final String TAO_YAO = "tao_yao";
    public static final String LUO_XUE = "luo_xue";
    public static final String STATIC = "static";
    public static final String LIUXU = "liuxu";
    public static final String PGY = "pgy";

    public static ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public Context context;

    public void init(Context context) {
        this.context = context;
        // On first launch nothing is stored, so TAO_YAO is written. After that getHeaderBackground
        // returns "tao_yao", and HEADER_DEFAULT appears only if an empty value is stored later.
        if (TextUtils.isEmpty(SharedPrefsHelper.getString2(context, MAIN_HEADER_BG))) {
            setHeaderBackground(TAO_YAO);
        }
    }

    public void setReadBackground(String readBg) {
        SharedPrefsHelper.putString2(this.context, POETRY_READ_BG, readBg);
    }

    public String getReadBackground() {
        String readBg = SharedPrefsHelper.getString2(this.context, POETRY_READ_BG);
        // An empty or missing value reads as STATIC.
        return TextUtils.isEmpty(readBg) ? STATIC : readBg;
    }

    public void setHeaderBackground(String headerBg) {
        SharedPrefsHelper.putString2(this.context, MAIN_HEADER_BG, headerBg);
    }

    public String getHeaderBackground() {
        String headerBg = SharedPrefsHelper.getString2(this.context, MAIN_HEADER_BG);
        return TextUtils.isEmpty(headerBg) ? HEADER_DEFAULT : headerBg;
    }

}
