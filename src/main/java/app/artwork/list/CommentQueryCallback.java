/*
 * Receives the comment page loaded by queryCommentForArtWork2.
 */
package app.artwork.list;

import com.s.poetry.artwork.ArtWorkCommentResult;

public interface CommentQueryCallback {
    void onResult(ArtWorkCommentResult result);
}
