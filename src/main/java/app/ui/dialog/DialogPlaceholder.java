/*
 * Empty marker type; a non-null instance in AppreciateCommentItem.header makes the comment-entry
 * row visible.
 */
package app.ui.dialog;

public class DialogPlaceholder {
}
