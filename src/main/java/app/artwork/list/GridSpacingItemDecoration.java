/*
 * Adds horizontal gaps to grid items by column, taken from the adapter position modulo spanCount;
 * top and bottom offsets are left untouched. With spanCount 3, edgeSpacing 16 and spacing 8,
 * position 0 gets 16 left and 4 right, position 1 gets 4 on both sides, and position 2 gets 4 left
 * and 16 right. Odd spacing loses one pixel to integer halving.
 */
package app.artwork.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int spacing;
    public int spanCount;

    public GridSpacingItemDecoration(int edge, int spacing, int spanCount) {
        this.edgeSpacing = edge;
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getChildCount() > 0) {
            // Outer columns get the edge spacing on their outer side, half spacing between columns
            if (position % spanCount == 0) {
                outRect.left = edgeSpacing;
                outRect.right = spacing / 2;
            } else if (position % spanCount == spanCount - 1) {
                outRect.left = spacing / 2;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}
