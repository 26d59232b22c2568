/*
 * Draws cluster rows with a cover image, name, poem count, owner and a like toggle. When showLike
 * is false, the toggle is replaced by an operator button that reports the row position to an
 * ItemActionListener. Tapping the like area calls likeCluster or unlikeCluster. These check login,
 * send the request through PoetryClusterOperator and, only on success, flip the cluster's isLiked
 * flag and redraw every row so the heart icon follows the flag.
 */
package app.net.cluster;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.util.LoginGuard;

import com.norrinix.core.views.avatar.AvatarView;
import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;

import java.util.List;

public class ClusterAdapter extends RViewAdapter<PoetryCluster> {
    /**
     * Called only from the operator button, which is visible only when showLike is false, so it
     * must be set before such rows can be tapped.
     */
    public ItemActionListener itemActionListener;
    /**
     * True by default, which shows the like control and hides the operator button.
     */
    public boolean showLike = true;

    public ClusterAdapter(Context context, List<PoetryCluster> clusters) {
        super(context, clusters);
    }

    @Override // com.sm.chinease.poetry.base.rview.RViewAdapter
    public int getLayoutId() {
        return R.layout.item_poetry_cluster;
    }

    @Override // com.sm.chinease.poetry.base.rview.RViewAdapter
    public void bindDataToView(RViewHolder holder, final int position) {
        final PoetryCluster cluster = this.mData.get(position);
        // Null clusters are skipped entirely, so a recycled row keeps whatever the previous
        // binding put in its views. A cluster with no poems yet is bound like any other.
        if (cluster == null) {
            return;
        }
        AvatarView avatarView = holder.itemView.findViewById(R.id.id_poetry_cluster_icon);
        avatarView.setRoundedImageFallback("https://poetry.example:4455/" + cluster.avatar, R.drawable.he_hua);
        ((TextView) holder.itemView.findViewById(R.id.id_cluster_name)).setText(cluster.clusterName);
        ((TextView) holder.itemView.findViewById(R.id.id_poetry_number)).setText(cluster.count + " 首");
        // With no user attached, the name and avatar views are not touched, so a recycled row
        // keeps the previous owner's values.
        if (cluster.user != null) {
            // Falls back to the username when the nickname is null or empty.
            holder.setText(R.id.id_user_name, TextUtils.isEmpty(cluster.user.nickname) ? cluster.user.username : cluster.user.nickname);
            ((AvatarView) holder.itemView.findViewById(R.id.id_user_avatar)).setCircleImageFallback(UserManager.getRealAvatar(cluster.user.avatar), R.drawable.default_avatar_icon);
        }
        ((ImageView) holder.itemView.findViewById(R.id.id_cluster_like_icon)).setImageResource(cluster.isLiked ? R.drawable.round_favorite_black_36_tint : R.drawable.round_favorite_black_36_light);
        View likeLayout = holder.itemView.findViewById(R.id.id_cluster_like);
        View operLayout = holder.itemView.findViewById(R.id.id_right_top_operator);
        if (this.showLike) {
            likeLayout.setVisibility(android.view.View.VISIBLE);
            operLayout.setVisibility(android.view.View.GONE);
        } else {
            likeLayout.setVisibility(android.view.View.GONE);
            operLayout.setVisibility(android.view.View.VISIBLE);
            operLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    // Reports the position captured when the row was bound, not one looked up at
                    // click time.
                    ClusterAdapter.this.itemActionListener.onAction(position);
                }
            });
        }
        // This listener is set whatever showLike is, but it can only be tapped while the like
        // layout is visible.
        likeLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(android.view.View view) {
                // isLiked is read at click time, so a tap after a successful toggle sends the
                // opposite request.
                if (cluster.isLiked) {
                    ClusterAdapter.this.unlikeCluster(cluster);
                } else {
                    ClusterAdapter.this.likeCluster(cluster);
                }
            }
        });
    }

    private void unlikeCluster(final PoetryCluster cluster) {
        // When not logged in, no request is sent and the flag and icon stay as they were.
        if (!LoginGuard.isLoggedIn(this.mContext)) {
            return;
        }
        User currentUser = UserManager.getInstance().currentUser();
        PoetryClusterOperator.getInstance().cancelLikeCluster(currentUser.uid, cluster.clusterId, new IGeneralLoadedCallback<MessageResult>() {
            @Override // com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback
            public void onLoaded(MessageResult result) {
                // On failure the flag is left alone, so the icon keeps showing the old state.
                if (result.ok()) {
                    cluster.isLiked = false;
                    // Redraws every row, not just this one, to pick up the new icon.
                    ClusterAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    private void likeCluster(final PoetryCluster cluster) {
        if (!LoginGuard.isLoggedIn(this.mContext)) {
            return;
        }
        User currentUser = UserManager.getInstance().currentUser();
        PoetryClusterOperator.getInstance().likeCluster(currentUser.uid, cluster.clusterId, new IGeneralLoadedCallback<MessageResult>() {
            @Override // com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback
            public void onLoaded(MessageResult result) {
                if (result.ok()) {
                    cluster.isLiked = true;
                    ClusterAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public void setShowLike(boolean showLike) {
        // Affects only rows bound after this call; rows already on screen change after the next
        // notify.
        this.showLike = showLike;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

}
