/*
 * Binds each poem's title and a shortened content preview into the item_sample_poetry row layout.
 */
package app.search;

import android.content.Context;
import android.widget.TextView;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;

import java.util.List;

/**
 * Adapter of Poetry
 */
public class SearchPoetryAdapter extends RViewAdapter<SqlPoetry> {

    public SearchPoetryAdapter(Context context, List<SqlPoetry> beans) {
        super(context, beans);
    }

    @Override
    public void bindDataToView(RViewHolder viewHolder, int position) {
        SqlPoetry poetry = mData.get(position);
        TextView titleView = ((TextView)viewHolder.getViewById(R.id.id_item_poetry_title));
        TextView contentView = ((TextView)viewHolder.getViewById(R.id.id_item_poetry_content));

        titleView.setText(poetry.title.replace(" ", "").replace(" ", ""));

        String content = poetry.content;
        int contentLimit = 70;
        // Content of 70 characters or more is cut to its first 70 plus "...". For example, 80
        // characters show as 73, and exactly 70 also gain the ellipsis.
        if (content.length() >= contentLimit) {
            content = content.substring(0, contentLimit) + "...";
        }

        contentView.setText(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sample_poetry;
    }
}
