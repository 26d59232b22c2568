/*
 * On a successful like, marks the artwork liked and redraws the whole list so the icon changes; a
 * failure leaves everything as it was.
 */
package app.artwork.list;

public class LikeHandler implements LikeCallback {
    public final LikeClickListener clickListener;

    public LikeHandler(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            clickListener.work.isLiked = true;
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
