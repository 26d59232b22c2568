/*
 * Receives whether liking an art work succeeded, as reported by likeArtWork2.
 */
package app.artwork.list;

public interface LikeCallback {
    void onResult(boolean result);
}
