/*
 * RViewAdapter calls these interfaces with the tapped row view and its current adapter position.
 */
package com.sm.chinease.poetry.base.rview;

import android.view.View;

/**
 * Item listener types of RViewAdapter.
 */
public class RView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
