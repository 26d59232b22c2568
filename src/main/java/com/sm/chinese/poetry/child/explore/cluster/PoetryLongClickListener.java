/*
 * Long-press handler for the cluster poem list. It looks up the poem at the pressed position in
 * the activity's list, ignores null entries, and shows a one-item delete menu handled by
 * DeleteMenuListener.
 */
package com.sm.chinese.poetry.child.explore.cluster;

import android.view.View;

import app.ui.common.util.DialogUtils;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.rview.RView;

public class PoetryLongClickListener implements RView.OnItemLongClickListener {
    public final PoetryInClusterListActivity activity;

    public PoetryLongClickListener(PoetryInClusterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        SqlPoetry poetry = activity.poetries.get(position);
        if(poetry == null) {
            return;
        }
        DialogUtils.showListDialog(activity, new String[] {"删除"}, new DeleteMenuListener(this, poetry));
    }
}
