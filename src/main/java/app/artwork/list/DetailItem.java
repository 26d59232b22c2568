/*
 * One detail row: work for row 0, extra for the entry row, comment otherwise.
 */
package app.artwork.list;

import app.ui.dialog.DialogPlaceholder;

import com.s.poetry.artwork.ArtWork;
import com.s.poetry.bean.Comment;

public class DetailItem {
    public ArtWork work;
    public Comment comment;
    public DialogPlaceholder extra;
}
