/*
 * Adapter for SqlPoetry rows with an empty bind step and layout id 0, so whatever rows it is given
 * receive no content from it.
 */
package app.search;

import android.content.Context;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;

import java.util.List;

/**
 * Adapter of Poetry
 */
public class EmptyPoetryAdapter extends RViewAdapter<SqlPoetry> {

    public EmptyPoetryAdapter(Context context, List<SqlPoetry> beans) {
        super(context, beans);
    }

    @Override
    public void bindDataToView(RViewHolder viewHolder, int position) {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
