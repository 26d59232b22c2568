/*
 * Binds each artwork in the list to an item row: text, author name and avatar, up to nine images
 * laid out by how many URLs there are, a like button and an optional corner menu. Tapping an image
 * opens a full-screen preview at that image's index. Tapping the text or the comment control opens
 * the comment screen. The like button hands off to a LikeClickListener, which calls the repository
 * and refreshes the list. The static helpers let that listener and the detail adapter reuse this
 * adapter's context, repository and image-preview wiring, and the corner menu deletes after
 * confirmation or opens the editor.
 */
package app.artwork.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.ui.common.util.DialogUtils;
import com.norrinix.core.views.avatar.AvatarView;
import com.s.poetry.artwork.ArtWork;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.artwork.ArtWorkActivity;
import com.sm.chinese.poetry.child.explore.artwork.ArtWorkCommentActivity;
import com.sm.chinese.poetry.child.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ArtWorkAdapter extends RViewAdapter<ArtWork> {
    public static String TAG = "ArtWork";
    /**
     * Scratch list of the image slots chosen for the row being bound; it is cleared and refilled
     * in each bind that has image URLs, so it only carries slots from the most recent such bind.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Shared with LikeClickListener through apiOf for like and unlike requests.
     */
    public ArtWorkRepository artWorkApi = ArtWorkRepository.getInstance();

    /**
     * When true, each bind reveals the corner button that opens the delete/edit menu.
     */
    public boolean rightTopOperatorVisible = false;
    /**
     * Decides on each bind whether the operator row container is shown or gone.
     */
    public boolean operatorVisible = true;

    public void setRightTopOperatorVisible(boolean rightTopOperatorVisible) {
        this.rightTopOperatorVisible = rightTopOperatorVisible;
    }

    public void setOperatorVisible(boolean operatorVisible) {
        this.operatorVisible = operatorVisible;
    }

    public ArtWorkAdapter(Context context, List<ArtWork> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_created_work;
    }

    @Override
    public void bindDataToView(RViewHolder holder, int posIndex) {
        ArtWork artWork = mData.get(posIndex);
        // A null entry leaves the row as it was, with no text, images or listeners rebound.
        if (artWork == null) {
            return;
        }

        holder.setText(R.id.id_content, artWork.content);
        // Shows the nickname, falling back to the user name when the nickname is null or empty.
        holder.setText(R.id.id_user_name, TextUtils.isEmpty(artWork.nickName) ? artWork.userName : artWork.nickName);

        AvatarView avatarView = holder.itemView.findViewById(R.id.id_user_avatar);
        User user = artWork.user;
        // The avatar is only set when the artwork carries a user, with R.drawable.about_us passed
        // as the fallback image.
        if (user != null) {
            avatarView.setRoundedImageFallback(UserManager.getRealAvatar(user.avatar), R.drawable.about_us);
        }

        // Both the comment control and the text body open the comment screen for this artwork.
        bindCommentClick(holder.getViewById(R.id.id_comment), artWork);
        bindClickToComments(holder.getViewById(R.id.id_content), artWork);

        View multiImageParent = holder.itemView.findViewById(R.id.id_multi_image_parent);
        View twoImageParent = holder.itemView.findViewById(R.id.id_2_image_parent);
        ImageView img = holder.itemView.findViewById(R.id.id_single_image);

        // All three image containers start hidden so a recycled row does not keep the previous
        // artwork's layout; with no URL list they stay hidden.
        multiImageParent.setVisibility(View.GONE);
        twoImageParent.setVisibility(View.GONE);
        img.setVisibility(View.GONE);

        if (artWork.parsedUrls != null) {
            imageViews.clear();
            // One URL uses the single large image and more than two use the nine-slot grid;
            // exactly two, or zero, fall to the two-slot row.
            if (artWork.parsedUrls.size() == 1) {
                multiImageParent.setVisibility(View.GONE);
                twoImageParent.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                imageViews.add(img);

            } else if (artWork.parsedUrls.size() > 2) {
                multiImageParent.setVisibility(View.VISIBLE);
                twoImageParent.setVisibility(View.GONE);
                img.setVisibility(View.GONE);

                ImageView m1 = holder.itemView.findViewById(R.id.id_m_1);
                ImageView m2 = holder.itemView.findViewById(R.id.id_m_2);
                ImageView m3 = holder.itemView.findViewById(R.id.id_m_3);
                ImageView m4 = holder.itemView.findViewById(R.id.id_m_4);
                ImageView m5 = holder.itemView.findViewById(R.id.id_m_5);
                ImageView m6 = holder.itemView.findViewById(R.id.id_m_6);
                ImageView m7 = holder.itemView.findViewById(R.id.id_m_7);
                ImageView m8 = holder.itemView.findViewById(R.id.id_m_8);
                ImageView m9 = holder.itemView.findViewById(R.id.id_m_9);
                imageViews.add(m1);
                imageViews.add(m2);
                imageViews.add(m3);
                imageViews.add(m4);
                imageViews.add(m5);
                imageViews.add(m6);
                imageViews.add(m7);
                imageViews.add(m8);
                imageViews.add(m9);
            } else {
                multiImageParent.setVisibility(View.GONE);
                twoImageParent.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);

                ImageView m1 = holder.itemView.findViewById(R.id.id_2_1);
                ImageView m2 = holder.itemView.findViewById(R.id.id_2_2);
                imageViews.add(m1);
                imageViews.add(m2);
            }

            // Every slot of the chosen layout is hidden first, then one slot per URL is shown; for
            // example, five URLs in the grid show m1 to m5 and leave m6 to m9 hidden.
            for (ImageView imageView : imageViews) {
                imageView.setVisibility(View.GONE);
            }

            for (int i = 0; i < artWork.parsedUrls.size(); i++) {
                ImageView imageView = imageViews.get(i);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(artWork.parsedUrls.get(i)).into(imageView);
                // Each shown slot opens the preview starting at its own index i.
                openImagePreview(imageView, artWork, i);
            }
        }

        View operatorParent = holder.itemView.findViewById(R.id.id_operator_parent);
        if (operatorVisible) {
            operatorParent.setVisibility(View.VISIBLE);
        } else {
            operatorParent.setVisibility(View.GONE);
        }

        ImageView likeButton = holder.itemView.findViewById(R.id.id_like_it);
        LogImpl.w(TAG, "is liked : " + artWork.isLiked);
        likeButton.setImageResource(artWork.isLiked ? R.drawable.tint_face : com.s.ads.R.drawable.round_sentiment_very_satisfied_black_36);
        // A new listener is made per bind, holding this adapter and artwork, so the like handlers
        // can flip isLiked and refresh the list.
        likeButton.setOnClickListener(new LikeClickListener(this, artWork));

        // The menu acts on the artwork bound to this row.
        if (rightTopOperatorVisible) {
            View rightTopOperator = holder.itemView.findViewById(R.id.id_right_top_operator);
            rightTopOperator.setVisibility(View.VISIBLE);
            rightTopOperator.setOnClickListener(v -> showWorkMenu(artWork));
        }
    }

    /**
     * Passes the whole artwork as the "artwork" extra, which requires ArtWork to be Serializable
     * or Parcelable.
     */
    private void startCommentActivity(ArtWork work) {
        Intent intent = new Intent(mContext, ArtWorkCommentActivity.class);
        intent.putExtra("artwork", work);
        mContext.startActivity(intent);
    }

    /**
     * Static so the detail adapter can reuse it. The URLs are copied into a new list when the
     * image is tapped, not when it is bound, so the preview sees the artwork's list as it is at
     * tap time; a null list sends an empty one. The preview gets the start position as "index" and
     * the URLs as "data".
     */
    public static void openImagePreview(View imageView, ArtWork artWork, int startIndex) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect bound = new Rect();
                imageView.getGlobalVisibleRect(bound);
                Intent intent = new Intent(imageView.getContext(), ImagePreviewActivity.class);
                ArrayList<String> data = new ArrayList<>();
                List<String> parsedUrls = artWork.parsedUrls;
                if (parsedUrls != null) {
                    for (String url : parsedUrls) {
                        data.add(url);
                    }
                }

                intent.putExtra("index", startIndex);
                intent.putStringArrayListExtra("data", data);
                imageView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Static entry point for the click listeners below; it only forwards to startCommentActivity.
     */
    public static void openComments(ArtWorkAdapter adapter, ArtWork artWork) {
        adapter.startCommentActivity(artWork);
    }

    private void bindCommentClick(View view, ArtWork artWork) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(ArtWorkAdapter.this, artWork);
            }
        });
    }

    private void bindClickToComments(View view, ArtWork artWork) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(ArtWorkAdapter.this, artWork);
            }
        });
    }

    /**
     * contextOf and hostContext both return the adapter's context; LikeClickListener uses one for
     * unlike and the other for like.
     */
    public static Context contextOf(ArtWorkAdapter adapter) {
        return adapter.mContext;
    }

    public static ArtWorkRepository apiOf(ArtWorkAdapter adapter) {
        return adapter.artWorkApi;
    }

    public static Context hostContext(ArtWorkAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Offers delete at index 0 and edit at index 1. Delete asks for confirmation, then sends the
     * current user's uid and the artwork id. On success it removes the artwork from the data and
     * redraws the whole list; on failure it only shows a network tip. Edit opens the artwork
     * editor with the artwork as an extra.
     */
    private void showWorkMenu(ArtWork artWork) {
        DialogUtils.showListDialog(mContext, new String[]{
                mContext.getString(R.string.op_delete),
                mContext.getString(R.string.op_edit)
        }, onClickIndex -> {
            User user = UserManager.getInstance().currentUser();
            if (onClickIndex == 0) {
                DialogUtils.showConfirm(mContext, mContext.getString(R.string.sure_to_delete), agreed -> {
                    if (agreed) {
                        ArtWorkRepository.getInstance().deleteArtWork(user.uid, artWork._id, (MessageResult result) -> {
                            if (result.ok()) {
                                Tips.tipShort(mContext, mContext.getString(R.string.operate_success));
                                mData.remove(artWork);
                                notifyDataSetChanged();
                            } else {
                                Tips.tipShort(mContext, mContext.getString(R.string.operate_failed_check_net));
                            }
                        });
                    }
                });
            } else if (onClickIndex == 1) {
                Intent intent = new Intent(mContext, ArtWorkActivity.class);
                intent.putExtra("artwork", artWork);
                mContext.startActivity(intent);
            }
        });
    }
}
