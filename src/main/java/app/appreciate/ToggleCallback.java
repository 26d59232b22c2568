/*
 * Callback that reports the boolean outcome of a toggle through onToggled.
 */
package app.appreciate;

public interface ToggleCallback {
    void onToggled(boolean result);
}
