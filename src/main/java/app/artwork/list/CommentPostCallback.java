/*
 * Receives whether posting a comment on an art work succeeded.
 */
package app.artwork.list;

public interface CommentPostCallback {
    void onResult(boolean result);
}
