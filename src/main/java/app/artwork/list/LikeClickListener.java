/*
 * Sends an unlike request when the artwork is already liked and a like request otherwise, passing
 * the adapter's context and the artwork id; the matching handler updates the flag once the result
 * arrives.
 */
package app.artwork.list;

import android.view.View;

import com.s.poetry.artwork.ArtWork;

public class LikeClickListener implements View.OnClickListener {
    public final ArtWorkAdapter adapter;
    public final ArtWork work;

    public LikeClickListener(ArtWorkAdapter adapter, ArtWork work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View view) {
        if (work.isLiked) {
            ArtWorkAdapter.apiOf(adapter).cancelLikeArtWork2(ArtWorkAdapter.contextOf(adapter), work._id, new UnlikeHandler(this));
        } else {
            ArtWorkAdapter.apiOf(adapter).likeArtWork2(ArtWorkAdapter.hostContext(adapter), work._id, new LikeHandler(this));
        }
    }
}
