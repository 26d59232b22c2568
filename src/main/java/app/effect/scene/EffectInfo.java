package app.effect.scene;

/**
 * A header or reading-page effect as the settings list shows it: its name, and the colour used
 * for the status bar while it is on screen.
 */
public interface EffectInfo {

    int getColor();

    String getName();
}
