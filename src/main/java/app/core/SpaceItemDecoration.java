/*
 * Spaces RecyclerView cards evenly. Each item gets half the gap on every side, so two neighbours
 * add up to one full gap, while the first and last items get a full gap at the outer edge.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;

    public SpaceItemDecoration(Context context, int spanCount, int spacing) {
        this.spanCount = spanCount;
        // spacing arrives in dp and is stored in pixels, so 10 at density 3.0 becomes 30.
        this.spacing = (int) (context.getResources().getDisplayMetrics().density * spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);

        //卡片四周各留半个间距
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing / 2;
        outRect.top = spacing / 2;

        //第一张卡片，与顶部保留完整间距
        if(itemPosition == 0) {
            outRect.top = spacing;
        } else if(itemPosition == (state.getItemCount() - 1)) {
            //最后一张卡片，与底部保留完整间距
            outRect.bottom = spacing;
        }

    }
}
