/*
 * Shows an artwork's detail page as one list: row 0 is the artwork itself, row 1 an optional entry
 * row that opens the comment dialog, and each later row one comment. getItemViewType fixes the row
 * kind by position alone and getLayoutIdForType maps each kind to its layout. bindDataToView
 * branches on the same positions, so callers must keep the data list in that order. Image layout
 * and preview reuse ArtWorkAdapter's logic, and the entry row relies on the adapter's context
 * being an ArtWorkCommentActivity.
 */
package app.artwork.list;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.ui.avatar.TextAvatarDrawable;
import com.norrinix.core.views.avatar.AvatarView;
import com.s.poetry.artwork.ArtWork;
import com.s.poetry.bean.Comment;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.artwork.ArtWorkCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class ArtWorkDetailAdapter extends RViewAdapter<DetailItem> {
    /**
     * View types returned by getItemViewType; TYPE_EMPTY is the comment entry row at position 1.
     */
    public static final int TYPE_WORK = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_EMPTY = 3;

    /**
     * Image slots for the artwork row, refilled on each bind of row 0 that has URLs.
     */
    public List<ImageView> imageViews = new ArrayList<>();

    public ArtWorkDetailAdapter(Context context, List<DetailItem> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        // Layouts for this adapter come per view type from getLayoutIdForType below.
        return 0;
    }

    @Override
    public int getLayoutIdForType(int viewType) {
        // Any type other than TYPE_WORK and TYPE_EMPTY, including TYPE_COMMENT, gets the comment
        // layout.
        if (viewType == TYPE_WORK) {
            return R.layout.item_created_work;
        } else if (viewType == TYPE_EMPTY) {
            return R.layout.item_empty;
        }
        return R.layout.item_comment;
    }

    @Override
    public void bindDataToView(RViewHolder holder, int posIndex) {
        DetailItem detailItem = mData.get(posIndex);
        if (detailItem == null) return;


        AvatarView avatarView = holder.itemView.findViewById(R.id.id_user_avatar);

        // Branches on position rather than on which DetailItem field is set, so row 0 must carry
        // work and row 1 uses only extra.
        if (posIndex == 0) {
            // The artwork row hides its operator row and uses a rounded-rectangle avatar taken
            // from artWork.avatar rather than from a user object.
            View operatorParent = holder.itemView.findViewById(R.id.id_operator_parent);
            operatorParent.setVisibility(View.GONE);
            avatarView.setStyle(TextAvatarDrawable.Style.RoundRect);
            ArtWork artWork = detailItem.work;

            holder.setText(R.id.id_content, artWork.content);
            holder.setText(R.id.id_user_name, TextUtils.isEmpty(artWork.nickName) ? artWork.userName : artWork.nickName);
            avatarView.setImage(UserManager.getRealAvatar(artWork.avatar));

            View multiImageParent = holder.itemView.findViewById(R.id.id_multi_image_parent);
            View twoImageParent = holder.itemView.findViewById(R.id.id_2_image_parent);
            ImageView img = holder.itemView.findViewById(R.id.id_single_image);

            // Containers are reset before one is chosen so a recycled row shows only the layout
            // for this image count. One URL uses the single image, more than two the nine-slot
            // grid, and two or zero the two-slot row.
            multiImageParent.setVisibility(View.GONE);
            twoImageParent.setVisibility(View.GONE);
            img.setVisibility(View.GONE);

            if (artWork.parsedUrls != null) {
                imageViews.clear();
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

                // Slots are hidden, then one per URL is shown, loaded and wired to open the
                // preview at its index.
                for (ImageView imageView : imageViews) {
                    imageView.setVisibility(View.GONE);
                }

                for (int i = 0; i < artWork.parsedUrls.size(); i++) {
                    ImageView imageView = imageViews.get(i);
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(artWork.parsedUrls.get(i)).into(imageView);
                    ArtWorkAdapter.openImagePreview(imageView, artWork, i);
                }
            }

        } else if (posIndex == 1) {
            // The entry row is shown only when extra is set; it then spans the screen width and is
            // 60 dp tall, for example 120 px at density 2.0.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (detailItem.extra != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                // The click casts the context to ArtWorkCommentActivity, so this adapter must be
                // created with that activity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ArtWorkCommentActivity)contextOf(ArtWorkDetailAdapter.this)).showCommentDialog();
                    }
                });

                layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                layoutParams.height = (int) (60 * Resources.getSystem().getDisplayMetrics().density);
            } else {
                // With no extra the row collapses to 0 by 0 and is hidden, so it takes no space in
                // the list.
                layoutParams.width = 0;
                layoutParams.height = 0;
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            Comment comment = detailItem.comment;
            // Comment rows without a comment are left unbound; the name falls back from nickname
            // to author name when the nickname is empty.
            if (comment == null) return;
            avatarView.setCircleImageFallback(UserManager.getRealAvatar(comment.avatar), R.drawable.default_avatar_icon);

            holder.setText(R.id.id_user_name, TextUtils.isEmpty(comment.authorNickName) ? comment.authorName : comment.authorNickName);
            holder.setText(R.id.id_comment_content, comment.content);
        }
    }

    // Position 0 is the artwork, position 1 the comment entry row, the rest are comments
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_WORK;
        }
        if (position == 1) {
            return TYPE_EMPTY;
        }
        return TYPE_COMMENT;
    }
    /**
     * Lets the entry row's anonymous click listener reach the adapter's context.
     */
    public static Context contextOf(ArtWorkDetailAdapter adapter) {
       return adapter.mContext;
    }
}
