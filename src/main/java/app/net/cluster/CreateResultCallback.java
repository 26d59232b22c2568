/*
 * Receives the create outcome plus a message ready for display.
 */
package app.net.cluster;

public interface CreateResultCallback {
    void onResult(boolean success, String message);
}
