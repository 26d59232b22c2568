/*
 * Fills each author row with the author's name and dynasty. The base adapter inflates item_author
 * for every row and calls bindDataToView with the row's position in the shared list.
 */
package app.library;

import android.content.Context;
import android.widget.TextView;

import com.s.poetry.sqlbean.SqlAuthor;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;

import java.util.List;

public class AuthorAdapter extends RViewAdapter<SqlAuthor> {

    public AuthorAdapter(Context context, List<SqlAuthor> authors) {
        super(context, authors);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_author;
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {
        SqlAuthor info = mData.get(position);
        // A null entry returns before either text is set, so the row keeps whatever its two text
        // views already show.
        if (info == null) {
            return;
        }
        ((TextView)holder.itemView.findViewById(R.id.id_author_name)).setText(info.name);
        ((TextView)holder.itemView.findViewById(R.id.id_dynasty)).setText(info.dynasty);
    }
}
