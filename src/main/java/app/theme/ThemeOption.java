/*
 * Pairs a display name with an EffectInfo; of() fills both fields of a new instance in one call.
 */
package app.theme;

import app.effect.scene.EffectInfo;

public class ThemeOption {

    public String name;
    public EffectInfo theme;

    public static ThemeOption of(String name, EffectInfo theme) {
        ThemeOption themeOption = new ThemeOption();
        themeOption.name = name;
        themeOption.theme = theme;
        return themeOption;
    }
}
