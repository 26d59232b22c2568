/*
 * Binds each Appreciate entry into an item_appreciate row: author avatar and name, the quoted
 * poem, a like toggle, and tap targets that open the comment screen or the poem summary. The flags
 * showOwnerOps and showOperators are read on every bind, so they should be set before the list is
 * shown. Like and unlike check network and login on the calling thread, then call
 * AppreciateManager inside a TaskManager.postLight task. On success their callback flips isLiked
 * on the shared entry, and refresh queues notifyDataSetChanged through MainThread. The owner menu
 * either deletes through AppreciateRepository and drops the entry from mData, or loads the poem
 * and opens AppreciateActivity for editing.
 */
package app.appreciate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.ui.common.util.DialogUtils;
import app.ui.common.util.LoginGuard;
import app.ui.common.util.NetworkGuard;
import app.poetry.loader.SinglePoetryLoader;
import app.core.MainThread;

import com.norrinix.core.views.avatar.AvatarView;
import com.s.poetry.appreciate.AppreciateManager;
import com.s.poetry.entity.Appreciate;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateActivity;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateCommentActivity;

import java.util.List;

public class AppreciateAdapter extends RViewAdapter<Appreciate> {

    public static final String TAG = "Appreciate";
    /**
     * Singleton shared by likeAppreciate and unlikeAppreciate; it is called from inside their
     * posted tasks.
     */
    public AppreciateManager appreciateManager = AppreciateManager.getInstance();

    /**
     * When true, every bound row makes its top-right operator visible and wires it to
     * showOwnerMenu. With the default false, bindDataToView does not touch that view.
     */
    public boolean showOwnerOps = false;
    /**
     * Defaults to true; bindDataToView reads it on every bind and sets the operator bar to VISIBLE
     * or GONE.
     */
    public boolean showOperators = true;

    public AppreciateAdapter(Context context, List<Appreciate> list) {
        super(context, list);
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {

        final Appreciate appreciate = mData.get(position);

        // A null entry returns early, so none of the row's text, icons or listeners are set for
        // that position.
        if(appreciate == null) return;

        AvatarView userAvatar = holder.itemView.findViewById(R.id.id_user_avatar);

        //1 user info config
        User user = appreciate.user;
        if(user != null) {
            if(user.avatar != null) {
                // Writes the resolved avatar back into the entity, so each later bind of the same
                // entry passes the already-resolved value through getRealAvatar again.
                user.avatar = UserManager.getRealAvatar(user.avatar);
                userAvatar.setRoundedImageFallback(appreciate.user.avatar,R.drawable.about_us);
            } else {
                userAvatar.setRoundedImageFallback("",R.drawable.about_us);
            }

            // Nickname is preferred; username is shown when nickname is null or empty.
            holder.setText(R.id.id_user_name,TextUtils.isEmpty(appreciate.user.nickname)? appreciate.user.username : appreciate.user.nickname);
        }

        //2 setup right top operator
        if(showOwnerOps) {

            View ownViews = holder.itemView.findViewById(R.id.id_right_top_operator);
            ownViews.setVisibility(View.VISIBLE);
            ownViews.setOnClickListener(v -> showOwnerMenu(appreciate));
        }

        //3 content config
        if(appreciate.poetry != null) {
            holder.setText(R.id.id_origin_author,appreciate.poetry.authorName);
            holder.setText(R.id.id_content,appreciate.content);
            holder.setText(R.id.id_origin_title,appreciate.poetry.title);
            holder.setText(R.id.id_origin_content, appreciate.poetry.content);
        }

        //4 operator
        View operatorsViews = holder.itemView.findViewById(R.id.id_operator_parent);
        if(showOperators) {

            operatorsViews.setVisibility(View.VISIBLE);
        } else {
            operatorsViews.setVisibility(View.GONE);
        }

        ImageView likeIt = holder.itemView.findViewById(R.id.id_like_it);
        LogImpl.w(TAG,"is liked : " + appreciate.isLiked);
        // Shows the tint_face icon when liked and the satisfied-face icon from the ads resources
        // otherwise.
        likeIt.setImageResource(appreciate.isLiked ? R.drawable.tint_face : com.s.ads.R.drawable.round_sentiment_very_satisfied_black_36);

        boolean isLiked = appreciate.isLiked;
        likeIt.setOnClickListener(v -> {

            // Reads the entity field at click time rather than a value captured at bind. After a
            // successful toggle, the next click on the same row takes the opposite branch even
            // before the rebind.
            if(appreciate.isLiked) {

                // isLiked changes only when the server call reports true; a false result leaves
                // both the entity and the icon as they were.
                unlikeAppreciate(appreciate._id, isCanceled -> {

                    if(isCanceled) {
                        appreciate.isLiked = false;
                        refresh();
                    }
                });

            } else {
                likeAppreciate(appreciate._id, isLikeSuccess -> {

                    if(isLikeSuccess) {
                        appreciate.isLiked = true;
                        refresh();
                    }
                });
            }
        });
        // The comment button and the content text at the bottom of this method both open the same
        // comment screen for this entry.
        holder.itemView.findViewById(R.id.id_comment).setOnClickListener(v -> openCommentActivity(appreciate));


        holder.itemView.findViewById(R.id.id_origin_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent summaryIntent = new Intent(mContext, PoetrySummaryActivity.class);
                // The poem object is passed as the "poetry" extra; when appreciate.poetry is null,
                // the extra is put as null.
                summaryIntent.putExtra("poetry",appreciate.poetry);
                mContext.startActivity(summaryIntent);
            }
        });

        holder.itemView.findViewById(R.id.id_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openCommentActivity(appreciate);
            }
        });


    }


    //for user control ui

    public void setShowOwnerOps(boolean showOwnerOps) {
        this.showOwnerOps = showOwnerOps;
    }

    public void setShowOperators(boolean showOperators) {
        this.showOperators = showOperators;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_appreciate;
    }

    private void refresh() {
        // Redraws through MainThread so the like/unlike callbacks, which run inside the posted
        // task, can call it from whatever thread that task uses.
        MainThread.getInstance().post(this::notifyDataSetChanged);
    }

    private void openCommentActivity(Appreciate appreciate) {
        Intent commentIntent = new Intent(mContext, AppreciateCommentActivity.class);
        commentIntent.putExtra("appreciate",appreciate);
        mContext.startActivity(commentIntent);
    }

    private void likeAppreciate(String appreciateId, StateCallback callback) {

        // Either guard failing returns without posting work or calling the callback, so isLiked
        // stays unchanged and the row is not refreshed.
        if(!NetworkGuard.checkNetwork(mContext)) return;
        if(!LoginGuard.isLoggedIn(mContext)) return;

        TaskManager.getInstance().postLight(() -> {
            // The current user is read inside the task, after the login guard has passed on the
            // calling thread.
            User user = UserManager.getInstance().currentUser();
            boolean result = appreciateManager.likeAppreciate(user.uid,appreciateId);
            LogImpl.d(TAG,"liked result : " + result);
            // The result goes to the callback from within the posted task; the click lambda then
            // updates isLiked and calls refresh.
            callback.onResult(result);
        });
    }

    private void unlikeAppreciate(String appreciateId, ToggleCallback toggleCallback) {

        // Same guards as likeAppreciate; on failure toggleCallback is never invoked.
        if(!NetworkGuard.checkNetwork(mContext)) return;
        if(!LoginGuard.isLoggedIn(mContext)) return;

        TaskManager.getInstance().postLight(() -> {
            User user = UserManager.getInstance().currentUser();
            boolean result = appreciateManager.unlikeAppreciate(user.uid,appreciateId);
            LogImpl.d(TAG,"cancel liked result : " + result);
            toggleCallback.onToggled(result);
        });
    }

    private void showOwnerMenu(Appreciate appreciate) {

        // The array order fixes the indexes that the handler below tests: 0 is delete and 1 is
        // edit.
        String[] choices = {mContext.getString(R.string.op_delete),mContext.getString(R.string.op_edit)};
        DialogUtils.showListDialog(mContext, choices, (index) -> {

            // Fetched once per menu selection; only the delete branch uses it, for the uid.
            User user = UserManager.getInstance().currentUser();

            if(index == 0) {

                //call delete
                DialogUtils.showConfirm(mContext, mContext.getString(R.string.sure_to_delete), agreed -> {
                    if(agreed) {
                        // Runs only after the confirm dialog returns agreed. result.ok() decides
                        // between the success tip with list removal and the network-failure tip.
                        AppreciateRepository.getInstance().deleteAppreciate2(user.uid,appreciate._id,result -> {
                            if(result.ok()) {
                                Tips.tipShort(mContext,R.string.operate_success);

                                // Removes the entry by object identity/equality from the backing
                                // list, then redraws directly with notifyDataSetChanged instead of
                                // refresh.
                                mData.remove(appreciate);
                                notifyDataSetChanged();
                            } else {
                                Tips.tipShort(mContext,R.string.operate_failed_check_net);
                            }
                        });
                    }
                });

            } else if(index == 1) {

                // Looks up the poem by appreciate.pid. A null result still opens the editor, which
                // then gets only the "appreciate" extra.
                SinglePoetryLoader.getInstance().loadPoetry(appreciate.pid, sqlPoetry -> {

                    Intent intent = new Intent(mContext, AppreciateActivity.class);
                    intent.putExtra("appreciate",appreciate);
                    if(sqlPoetry != null) {
                        intent.putExtra("poetry",sqlPoetry);
                    }

                    mContext.startActivity(intent);
                });
            }
        });

    }

}
