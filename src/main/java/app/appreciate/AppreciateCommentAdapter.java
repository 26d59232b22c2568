/*
 * Renders the comment screen as one list. Position 0 is a header for the appreciation, position 1
 * is an entry row that opens the comment dialog, and every later position is a comment. View type
 * comes from position alone, so callers must keep the list in that order: header item first,
 * placeholder item second, comments after. The entry row is shown at full width while its item's
 * header field is set, and collapsed otherwise.
 */
package app.appreciate;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ui.avatar.TextAvatarDrawable;

import com.norrinix.core.views.avatar.AvatarView;
import com.s.poetry.bean.Comment;
import com.s.poetry.entity.Appreciate;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateCommentActivity;

import java.util.List;

public class AppreciateCommentAdapter extends RViewAdapter<AppreciateCommentItem> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_EMPTY = 3;

    public AppreciateCommentAdapter(Context context, List<AppreciateCommentItem> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        // Layouts are chosen per view type in getLayoutIdForType below, so this single-layout hook
        // returns 0.
        return 0;
    }

    @Override
    public int getLayoutIdForType(int viewType){

        if(viewType == TYPE_HEADER) return R.layout.item_appreciate_comment_header;
        if(viewType == TYPE_EMPTY) return R.layout.item_empty;

        return R.layout.item_comment;
    }

    @Override
    public int getItemViewType(int position) {

        // Type depends on position only, never on item contents. A four-item list maps to header,
        // empty, comment, comment.
        if(position == 0) return TYPE_HEADER;
        else if(position == 1) return TYPE_EMPTY;

        return TYPE_COMMENT;
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {

        AppreciateCommentItem uiItem = mData.get(position);
        if(uiItem == null) return;

        // Looked up for every row type; the position 1 branch never uses it.
        AvatarView avatarView = holder.itemView.findViewById(R.id.id_user_avatar);

        if(position == 0) {

            avatarView.setStyle(TextAvatarDrawable.Style.RoundRect);
            Appreciate appreciate = uiItem.appreciate;
            if(appreciate == null) return;
            User user = appreciate.user;
            if(user == null) return;

            if(user.avatar != null) {
                // Same write-back as AppreciateAdapter: the entity keeps the resolved avatar. A
                // null avatar leaves the image view as it was.
                user.avatar = UserManager.getRealAvatar(user.avatar);
                avatarView.setImage(appreciate.user.avatar);
            }

            holder.setText(R.id.id_user_name,TextUtils.isEmpty(appreciate.user.nickname)? appreciate.user.username : appreciate.user.nickname);
            holder.setText(R.id.id_content,appreciate.content);

            if(appreciate.poetry != null) {
                holder.setText(R.id.id_origin_title,appreciate.poetry.title);
                holder.setText(R.id.id_origin_content, appreciate.poetry.content);
            }

        } else if(position == 1) {

            // full-width row only while a header is set, otherwise collapsed
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // The click handler casts mContext to AppreciateCommentActivity, so this adapter must
            // be built with that activity as its context.
            if(uiItem.header != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((AppreciateCommentActivity)mContext).showCommentDialog();
                    }
                });

                // Width comes from the system display metrics, and height is 60 dp converted to
                // pixels. For example, density 3.0 gives 180 px.
                params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 60);

            } else {
                // Zero size as well as GONE, so the row takes no space in the list.
                params.width = 0;
                params.height = 0;
                holder.itemView.setVisibility(View.GONE);
            }

        } else {

            Comment comment = uiItem.comment;
            if(comment == null) return;

            User user = comment.user;
            if(user != null) {
                // Resolves the avatar on every bind without writing it back, unlike the header
                // branch. A comment with no user leaves the avatar as it was.
                avatarView.setCircleImageFallback(UserManager.getRealAvatar(user.avatar), R.drawable.default_avatar_icon);
            }

            // The name comes from the comment's own author fields, not from comment.user: nickname
            // first, authorName when it is empty.
            holder.setText(R.id.id_user_name,TextUtils.isEmpty(comment.authorNickName)? comment.authorName : comment.authorNickName);
            holder.setText(R.id.id_comment_content,comment.content);

        }



    }
}
