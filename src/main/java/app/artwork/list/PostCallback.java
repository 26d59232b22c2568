/*
 * Receives whether publishing a new art work with images succeeded.
 */
package app.artwork.list;

public interface PostCallback {
    void onResult(boolean result);
}
