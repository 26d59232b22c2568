/*
 * Holds one RecyclerView row and caches child views by id, so repeated binds of a recycled row
 * skip findViewById.
 */
package com.sm.chinease.poetry.base.rview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; an id that was not found is never stored, so each later lookup searches
     * the row again.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public RViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up under itemView once and caches it; null if the layout has no such id.
     */
    public View getViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return view;
    }

    /**
     * The id must name a TextView in the row layout, or the cast fails.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) getViewById(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getViewById(id).setOnClickListener(listener);
    }
}
