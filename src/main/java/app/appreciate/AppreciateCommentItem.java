/*
 * One row of the comment list. AppreciateCommentAdapter reads appreciate at position 0, header at
 * position 1, and comment everywhere else.
 */
package app.appreciate;

import app.ui.dialog.DialogPlaceholder;

import com.s.poetry.bean.Comment;
import com.s.poetry.entity.Appreciate;

public class AppreciateCommentItem {

    public Appreciate appreciate;

    public Comment comment;

    public DialogPlaceholder header;
}
