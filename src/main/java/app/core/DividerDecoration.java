/*
 * Draws a solid horizontal divider under each RecyclerView item. The constructor turns the dp
 * sizes into pixels and resolves the colour. getItemOffsets reserves dividerHeight pixels below
 * every child, and onDraw paints a rectangle into exactly that gap, inset from both sides.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;
    public int dividerHeight;
    public int color;
    public int inset;

    public DividerDecoration(Context context, int dividerHeight, int color, int inset) {
        // inset is given in dp, so 16 at density 3 becomes 48 px.
        this.inset = (int) (inset * context.getResources().getDisplayMetrics().density);
        // color is a colour resource id, resolved once here rather than on each draw.
        this.color = context.getResources().getColor(color);
        int heightPx = (int) (dividerHeight * context.getResources().getDisplayMetrics().density);
        // One pixel is taken off the scaled height: 1 dp at density 3 gives 3 px and a 2 px
        // divider, while 1 dp at density 1 gives 0 px and no visible divider.
        this.dividerHeight = heightPx-1;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(this.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        Rect divideRect = new Rect();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getChildAdapterPosition(child);
            // The rectangle starts at the child's bottom edge and is as tall as the offset
            // reserved in getItemOffsets. Its right edge is measured from the child's width, not
            // from its right coordinate.
            divideRect.set(inset, child.getBottom(), (child.getWidth() - inset), child.getBottom() + dividerHeight);
            c.drawRect(divideRect, paint);
        }

    }
}
