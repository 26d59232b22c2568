/*
 * Single-method callback that reports a boolean success flag.
 */
package app.ui.explore;

public interface BooleanCallback {
    void onResult(boolean ok);
}
