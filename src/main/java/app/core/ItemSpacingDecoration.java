package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int screenWidth;
    public int itemSpacing;

    public ItemSpacingDecoration(Context context, int spanCount, int itemWidth) {
        this.spanCount = spanCount;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int itemWidthPx = (int) (itemWidth * Resources.getSystem().getDisplayMetrics().density);
        // Spacing in px is the screen width left after spanCount items of itemWidth dp, divided
        // by 8. For example, width 1080 px, spanCount 2 and 150 dp at density 3 give (1080 - 900)
        // / 8 = 22. Density comes from the system resources, not from context.
        this.itemSpacing = (screenWidth - itemWidthPx * spanCount) / 8;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Items in the first column get no right offset, and other columns get it on both sides. A
        // NO_POSITION (-1) child gives -1 % spanCount, which is nonzero for spanCount above 1, so
        // it takes the else branch.
        if (position % spanCount == 0) {
            outRect.left = itemSpacing;
            outRect.top = itemSpacing;
            outRect.bottom = itemSpacing;
        } else {
            outRect.right = itemSpacing;
            outRect.top = itemSpacing;
            outRect.left = itemSpacing;
            outRect.bottom = itemSpacing;
        }
    }
}
