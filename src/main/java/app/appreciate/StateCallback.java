/*
 * Callback that reports a single boolean outcome through onResult.
 */
package app.appreciate;

public interface StateCallback {
    void onResult(boolean result);
}
