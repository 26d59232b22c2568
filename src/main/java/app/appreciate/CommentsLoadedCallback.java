/*
 * Receives the response code and parsed comments from AppreciateRepository.loadComments.
 */
package app.appreciate;

import com.s.poetry.bean.Comment;

import java.util.List;

public interface CommentsLoadedCallback {
    void onCommentsLoaded(int result, List<Comment> list);
}
