/*
 * Lists the poems in one cluster, received as the "cluster" extra, and pages them in from the
 * operator 10 at a time, using the list size as the offset. setupList wires the adapter and the
 * load-more footer and starts the first page. Each page result clears the loading flag, the
 * spinner and the footer, then either shows an empty or network state or merges the poems in. A
 * tap opens the poem's summary. A long press passes through PoetryLongClickListener,
 * DeleteMenuListener and DeleteConfirmListener back to removePoetryFromCluster, which drops the
 * poem once the server reports success.
 */
package com.sm.chinese.poetry.child.explore.cluster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.cluster.AdPoetryAdapter;
import app.net.cluster.PoetryClusterOperator;
import app.net.cluster.PoetryInClusterCallback;
import app.net.cluster.TipsViewHolder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryInClusterResult;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class PoetryInClusterListActivity extends FullScreenActivity {
    public static final String TAG = "FeedListActivity";
    public static final int RETRY_LIMIT = 3;
    public static final int MAX_LOAD_COUNT = 30;
    public RecyclerView poetryList;
    /**
     * Main-thread handler; onDestroy clears all of its callbacks and messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TTAdNative adLoader;

    public boolean canLoadMore = true;
    /**
     * Set when a pull starts a page and cleared in the result callback, so a second pull during a
     * request only stops the footer animation.
     */
    public boolean loading = false;

    /**
     * Shared with the adapter and PoetryLongClickListener, which both index it by position; its
     * order is the order shown.
     */
    public List<SqlPoetry> poetries = new ArrayList<>();
    public AdPoetryAdapter adapter;

    public EditText nameInput;
    public EditText tagInput;
    public Button actionButton;

    public PoetryCluster cluster;

    private void setupList() {
        poetryList = findViewById(R.id.id_poetry_list);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        final BallPulseFooter footer = new BallPulseFooter(this);
        footer.setNormalColor(getResources().getColor(R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);

        poetryList.setLayoutManager(new LinearLayoutManager(this));
        // The cast assumes the default animator; turning off change animations keeps rows from
        // cross-fading on change notifications.
        DefaultItemAnimator animator = ((DefaultItemAnimator)poetryList.getItemAnimator());
        animator.setSupportsChangeAnimations(false);
        adapter = new AdPoetryAdapter(this, poetries);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        poetryList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SqlPoetry poetry = poetries.get(position);
                if(poetry == null) {
                    return;
                }
                Intent intent = new Intent(PoetryInClusterListActivity.this, PoetrySummaryActivity.class);
                intent.putExtra("poetry", poetry);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new PoetryLongClickListener(this));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(loading) {
                    refreshLayout.finishLoadMore(200);
                    return;
                }
                loading = true;
                loadMorePoetries(refreshLayout);
            }
        });
        // The first page loads right away; the merge in the callback keeps overlapping pages from
        // adding duplicate rows.
        loadMorePoetries(refreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_express_listview);
        initStatusBar();
        showLoading();

        // Everything below needs the cluster, so without it no list is set up.
        cluster = (PoetryCluster) getIntent().getSerializableExtra("cluster");
        if(cluster == null) {
            return;
        }
        TextView tv = findViewById(R.id.id_toolbar_title);
        tv.setText(cluster.clusterName);

        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // stateView must exist before setupList, because the first page result may call showEmpty,
        // showNetworkError or hide on it.
        stateView = new TipsViewHolder(findViewById(R.id.id_empty));
        setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from DeleteConfirmListener with the very object taken from the list, so
     * remove(Object) finds it. Sends uid, cluster id and poem objectId, and changes the list only
     * on NT_SUCCESS.
     */
    void removePoetryFromCluster(SqlPoetry poetry) {
        User user = UserManager.getInstance().currentUser();
        PoetryClusterOperator
                .getInstance()
                .removePoetryFromCluster(user.uid,
                        cluster.clusterId,
                        poetry.objectId,
                        new IGeneralLoadedCallback<MessageResult>() {
                            @Override
                            public void onLoaded(MessageResult result) {
                                if(result.code == NetworkConstants.NT_SUCCESS) {
                                    poetries.remove(poetry);
                                    adapter.notifyDataSetChanged();

                                    Tips.tipShort(PoetryInClusterListActivity.this, getString(R.string.operate_success));
                                } else {
                                    Tips.tipShort(PoetryInClusterListActivity.this, getString(R.string.operate_failed_check));
                                }
                            }
                        });
    }

    /**
     * Requests 10 poems from offset poetries.size(); for example, with 20 shown, the next page
     * asks for items 20 to 29.
     */
    private void loadMorePoetries(RefreshLayout refreshLayout) {
        PoetryClusterOperator
                .getInstance()
                .queryPoetryInCluster(cluster.clusterId,
                        poetries.size(),
                        10,
                        new PoetryInClusterCallback() {
                            @Override
                            public void onResult(PoetryInClusterResult result) {
                                loading = false;

                                hideLoading();
                                refreshLayout.finishLoadMore(200);
                                // Empty is checked before ok(). The empty state shows only when
                                // nothing is listed yet; otherwise the tip just marks the end.
                                if(result.empty()) {
                                    if(poetries.size() <= 0) {
                                        ((TipsViewHolder)stateView).showEmpty();
                                    }
                                    Tips.tipShort(PoetryInClusterListActivity.this, getString(R.string.load_full));
                                    return;
                                }
                                if(!result.ok()) {
                                    // The network-error state appears only for an empty list on a
                                    // device without network; other failures show just the tip.
                                    if(poetries.size() <= 0 && !NetworkUtil.hasNetwork(PoetryInClusterListActivity.this)) {
                                        ((TipsViewHolder)stateView).showNetworkError();
                                    }
                                    Tips.tipShort(PoetryInClusterListActivity.this, getString(R.string.load_failed));
                                    return;
                                }
                                if(result.data != null) {
                                    // Poems already in the list that equal fetched ones are
                                    // removed and re-added at the end, so overlapping pages add no
                                    // duplicates but can move rows.
                                    poetries.removeAll(result.data);
                                    poetries.addAll(result.data);
                                    adapter.notifyDataSetChanged();
                                    stateView.hide();
                                }
                            }
                        });
    }
}
