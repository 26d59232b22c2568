/*
 * Receives whether cancelling a like succeeded, delivered through MainThread.
 */
package app.artwork.list;

public interface CancelLikeCallback {
    void onResult(boolean result);
}
