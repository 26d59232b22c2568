/*
 * Shows one ArtWork with its comments in a paged list and lets the user comment on it. details
 * feeds ArtWorkDetailAdapter with the work at index 0, a placeholder row at index 1, then
 * comments. Each load requests 8 comments from offset details.size() minus 2, both on open and on
 * footer load-more. An empty page shows a tip and changes no rows. A successful comment post only
 * shows a tip and does not reload the list.
 */
package com.sm.chinese.poetry.child.explore.artwork;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.artwork.list.ArtWorkDetailAdapter;
import app.artwork.list.ArtWorkRepository;
import app.artwork.list.CommentPostCallback;
import app.artwork.list.CommentQueryCallback;
import app.artwork.list.DetailItem;
import app.ui.dialog.DialogPlaceholder;
import app.ui.dialog.InputDialogHelper;
import app.ui.dialog.InputDialogListener;

import com.s.poetry.artwork.ArtWork;
import com.s.poetry.artwork.ArtWorkCommentResult;
import com.s.poetry.bean.Comment;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ArtWorkCommentActivity extends FullScreenActivity {

    /**
     * Row list handed to the adapter. Because two fixed rows come first, paging offsets subtract
     * 2.
     */
    public List<DetailItem> details = new ArrayList<>();
    public ArtWorkDetailAdapter detailAdapter;

    public ArtWork artwork;

    /**
     * Adds the placeholder row. onCreate calls it second, so the row lands at index 1.
     */
    private void addPlaceholderItem() {
        DetailItem item = new DetailItem();
        item.extra = new DialogPlaceholder();
        details.add(item);
    }

    /**
     * Adds the artwork item. onCreate calls it first, so the item lands at index 0.
     */
    private void addArtWorkItem() {
        DetailItem item = new DetailItem();
        item.work= artwork;
        details.add(item);
    }

    /**
     * Nulls extra on every row, including the index-1 placeholder, once comments are present.
     */
    private void clearCommentBodies() {
        for (DetailItem commentItem : details) {
            if (commentItem.extra != null) {
                commentItem.extra = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artwork_comment);

        setToolbarTitle("创作详情");
        initToolbar();

        // Without an artwork extra the screen stops here, before the list, footer and edit button
        // are set up.
        artwork = (ArtWork) getIntent().getSerializableExtra("artwork");
        if (artwork == null) {
            return;
        }

        // Order matters: the work must land at index 0 and the placeholder at index 1.
        addArtWorkItem();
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
        detailAdapter = new ArtWorkDetailAdapter(this, details);
        recyclerView.setAdapter(detailAdapter);

        detailAdapter.setOnItemClickListener(new RView.OnItemClickListener() {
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

        // First page: size is 2, so the offset is 0.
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

    public void showCommentDialog() {

        InputDialogHelper.showInputDialog(this, new InputDialogListener() {

            @Override
            public void onCancelClicked() {

            }

            @Override
            public void onSureClicked(String input) {

                // Passes the activity, the work's _id and the typed text; no uid is passed from
                // here. The outcome only chooses the tip.
                ArtWorkRepository.getInstance().commentArtWork2(ArtWorkCommentActivity.this, artwork._id, input, new CommentPostCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if ( success ) {
                            Tips.tipShort(ArtWorkCommentActivity.this, ArtWorkCommentActivity.this.getResources().getString(R.string.summit_success));
                        } else {
                            Tips.tipShort(ArtWorkCommentActivity.this, ArtWorkCommentActivity.this.getResources().getString(R.string.send_failed_check_net));
                        }
                    }
                });

            }

        });

    }

    private void loadComments(RefreshLayout refreshLayout) {
        // Worked example: after two full pages the list holds 18 rows, so the next call asks for
        // offset 16, count 8.
        ArtWorkRepository.getInstance().queryCommentForArtWork2(artwork._id, details.size()-2, 8,
                new CommentQueryCallback() {
                    @Override
                    public void onResult(ArtWorkCommentResult result) {
                        // The footer stops before the result is checked, so it ends on every
                        // outcome.
                        refreshLayout.finishLoadMore();

                        // Empty page: a tip is shown and no rows change.
                        if(result.code == NetworkConstants.NT_EMPTY) {
                            Tips.tipShort(ArtWorkCommentActivity.this, ArtWorkCommentActivity.this.getString(R.string.empty_text));
                            return;
                        }

                        if (result.code == NetworkConstants.NT_SUCCESS) {
                            List<Comment> comms = result.data;
                            // A success code with null data leaves the list and adapter untouched.
                            if(comms == null) {
                                return;
                            }
                            for (Comment c : comms) {
                                DetailItem item = new DetailItem();
                                item.comment = c;
                                details.add(item);
                            }

                            // A size above 2 means at least one comment row exists.
                            if (details.size() > 2) {
                                /**
                                 * 第一个 item 为原创作品，第二个 item 为 发评区域，需要至于空
                                 */
                                clearCommentBodies();
                            }

                            detailAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }


}
