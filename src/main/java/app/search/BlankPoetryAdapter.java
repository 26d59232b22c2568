/*
 * Adapter for SqlPoetry rows that binds no data and reports layout id 0, so it fills nothing into
 * any row it is given.
 */
package app.search;

import android.content.Context;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;

import java.util.List;

/**
 * 空的 诗词适配器
 */
public class BlankPoetryAdapter extends RViewAdapter<SqlPoetry> {

    public BlankPoetryAdapter(Context context, List<SqlPoetry> beans) {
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
