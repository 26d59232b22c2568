/*
 * On a successful unlike, clears the liked flag and redraws the whole list so the icon changes
 * back; a failure changes nothing.
 */
package app.artwork.list;

public class UnlikeHandler implements CancelLikeCallback {
    public final LikeClickListener clickListener;

    public UnlikeHandler(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            clickListener.work.isLiked = false;
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
