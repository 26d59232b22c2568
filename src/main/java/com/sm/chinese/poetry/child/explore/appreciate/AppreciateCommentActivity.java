/*
 * Shows one appreciation with its comments in a paged list and lets the user add a comment. The
 * comments list feeds AppreciateCommentAdapter. Index 0 holds the appreciation, index 1 the
 * placeholder row, and fetched comments follow. Paging keeps no separate counter: each load asks
 * for 8 comments starting at the list size minus the two fixed rows, and the footer's load-more
 * reuses loadComments. Posting a comment only shows a tip; it does not reload the list.
 */
package com.sm.chinese.poetry.child.explore.appreciate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appreciate.AppreciateCommentAdapter;
import app.appreciate.AppreciateCommentItem;
import app.appreciate.AppreciateRepository;
import app.appreciate.CommentsLoadedCallback;
import app.ui.dialog.DialogPlaceholder;
import app.ui.dialog.InputDialogHelper;
import app.ui.dialog.InputDialogListener;
import app.ui.explore.BooleanCallback;

import com.s.poetry.bean.Comment;
import com.s.poetry.entity.Appreciate;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppreciateCommentActivity extends FullScreenActivity {

    /**
     * Row list handed to the adapter. Because two fixed rows come first, the number of loaded
     * comments is size minus 2.
     */
    public List<AppreciateCommentItem> comments = new ArrayList<>();
    public AppreciateCommentAdapter commentAdapter;

    public Appreciate appreciate;

    /**
     * This item is added second and sits at index 1. Its DialogPlaceholder marks it as the
     * placeholder row.
     */
    private void addPlaceholderItem() {
        AppreciateCommentItem item = new AppreciateCommentItem();
        item.header = new DialogPlaceholder();
        comments.add(item);
    }

    /**
     * Row at index 0 carrying the appreciation. It must be added before addPlaceholderItem,
     * because loadComments assumes this layout.
     */
    private void addHeaderItem() {
        AppreciateCommentItem item = new AppreciateCommentItem();
        item.appreciate = appreciate;
        comments.add(item);
    }

    /**
     * Nulls header on every row, including the index-1 placeholder, once real comments are
     * present.
     */
    private void clearCommentBodies() {
        for (AppreciateCommentItem commentItem : comments) {
            if (commentItem.header != null) {
                commentItem.header = null;
            }
        }
    }

    /**
     * Gives index 1 a fresh DialogPlaceholder. ArrayList.get throws IndexOutOfBoundsException if
     * fewer than two rows exist.
     */
    private void resetSecondItemBody() {
        AppreciateCommentItem second = comments.get(1);
        second.header = new DialogPlaceholder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appreciate_comment);
        setToolbarTitle("赏析详情");
        initToolbar();

        // Without an appreciation extra the screen stops here, before the list, footer and edit
        // button are set up.
        Serializable ser = getIntent().getSerializableExtra("appreciate");
        if (ser == null) {
            return;
        }
        appreciate = (Appreciate) ser;

        addHeaderItem();
        addPlaceholderItem();

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Only bottom load-more is used; pull-to-refresh is turned off.
        refreshLayout.setEnableRefresh(false);

        BallPulseFooter footer = new BallPulseFooter(this);
        footer.setNormalColor(getResources().getColor(R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);

        RecyclerView recyclerView = findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new AppreciateCommentAdapter(this, comments);
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadComments(refreshLayout);
            }
        });

        // First page: the list holds just the two fixed rows, so the offset is 2 - 2 = 0.
        loadComments(refreshLayout);

        View edit = findViewById(R.id.id_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
    }

    public  void  showCommentDialog() {

        InputDialogHelper.showInputDialog(this, new InputDialogListener() {

            @Override
            public void onCancelClicked() {

            }

            @Override
            public void onSureClicked(String input) {
                User user = UserManager.getInstance().currentUser();
                // Sends the typed text with the current user's uid against appreciate._id. The
                // outcome only chooses which tip to show.
                AppreciateRepository.getInstance().postComment2(user.uid,
                        input, appreciate._id,new BooleanCallback(){
                            @Override
                            public void onResult(boolean success){
                                if(success){
                                    Tips.tipShort(AppreciateCommentActivity.this,"评论成功");
                                }else{
                                    Tips.tipShort(AppreciateCommentActivity.this,"评论失败，请稍后再试");
                                }
                            }
                        });
            }


        });

    }
    private void loadComments(RefreshLayout refreshLayout) {

        // Worked example: after one full page of 8 the list holds 10 rows, so the next call asks
        // for offset 8, count 8.
        AppreciateRepository.getInstance().loadComments(appreciate._id, comments.size()-2,
                8, new CommentsLoadedCallback() {
            @Override
            public void onCommentsLoaded(int status, List<Comment> comms) {
                // The footer's loading state ends 300 ms later whatever the status, so a failed
                // load does not leave it spinning.
                refreshLayout.finishLoadMore(300);
                if (status == NetworkConstants.NT_SUCCESS) {
                    for (Comment c : comms) {
                        AppreciateCommentItem item = new AppreciateCommentItem();
                        item.comment = c;
                        comments.add(item);
                    }

                    // A size above 2 means at least one comment row exists, from this page or an
                    // earlier one.
                    if (comments.size() > 2) {
                        /**
                         * 第一个 item 为原诗作，第二个 item 为 发评区域，需要至于空
                         */
                        clearCommentBodies();
                    }

                    commentAdapter.notifyDataSetChanged();
                }

                // On an empty page, rows stay as they are unless fewer than two exist. In that
                // case index 1 is given its placeholder again.
                if (status == NetworkConstants.NT_EMPTY) {
                    if (comments.size() <= 1) {
                        resetSecondItemBody();
                        commentAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }
}
