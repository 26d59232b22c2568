/*
 * Shows the current user's poem clusters in a list, in one of two modes chosen from the launching
 * intent. In browsing mode, tapping a cluster opens its poem list; in adding mode, tapping asks to
 * add the intent's poem to that cluster. onCreate checks the intent and wires the refresh footer,
 * adapter and empty view, then calls loadClusters, which queries the local cluster store. A
 * pull-up calls loadAllClusterResults and then runs the local query again, so new rows reach the
 * list only through loadClusters. The clusters list is shared with the adapter and changed in
 * place before each notify.
 */
package com.sm.chinese.poetry.child.explore.cluster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainThread;
import app.core.state.EmptyStateView;
import app.net.cluster.ClusterAdapter;
import app.net.cluster.ClusterResultCallback;
import app.net.cluster.PoetryClusterOperator;
import app.ui.common.util.DialogUtils;

import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterResult;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.IBoolCallback;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class MyPoetryClusterActivity extends FullScreenActivity {
    public static final String TAG = "PoetryClusterActivity";

    /**
     * Passed to the adapter as its data list, so every change here must be followed by
     * notifyDataSetChanged for the view to catch up.
     */
    public List<PoetryCluster> clusters = new ArrayList<>();
    public ClusterAdapter adapter;
    public EmptyStateView emptyView;

    /**
     * Poem to add in adding mode, read from the "poetry" extra; it can be null in browsing mode.
     */
    public SqlPoetry poetry;
    /**
     * True only when the intent's "type" extra equals "add_to_cluster"; it decides what a cluster
     * tap does.
     */
    public boolean addingToCluster;

    /**
     * Reads the current user's clusters from the local store and merges them into the list;
     * currentUser() must return a user, since its uid is read directly.
     */
    private void loadClusters() {
        User user = UserManager.getInstance().currentUser();
        PoetryClusterOperator.getInstance().queryClustersByUidLocal(user.uid, new ClusterResultCallback() {
            @Override
            public void onResult(PoetryClusterResult result) {
                // Empty is tested before ok(). An empty result therefore shows the empty view
                // (only if nothing is listed yet) and the loaded-all tip, not the failure tip.
                if(result.empty()) {
                    updateEmptyState();
                    Tips.tipShort(MyPoetryClusterActivity.this, getString(R.string.load_full));
                    return;
                }
                if(!result.ok()) {
                    updateEmptyState();
                    Tips.tipShort(MyPoetryClusterActivity.this, getString(R.string.load_failed));
                    return;
                }
                // Each fetched cluster gets the current user attached before it is shown.
                if(result.data != null) {
                    User user = UserManager.getInstance().currentUser();
                    for(PoetryCluster cluster : result.data) {
                        cluster.user = user;
                    }
                    emptyView.hide();
                    // removeAll then addAll drops entries equal to fetched ones and appends the
                    // fetched ones, so a repeated query adds no duplicates. For example, [A,B]
                    // with result [B,C] becomes [A], then [A,B,C].
                    clusters.removeAll(result.data);
                    clusters.addAll(result.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only ever shows the empty view, and only while the list has no clusters; hiding it happens
     * on a successful load.
     */
    private void updateEmptyState() {
        if(clusters.size() <= 0) {
            emptyView.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_poetry_cluster);
        initToolbar();

        TextView tv = findViewById(R.id.id_toolbar_title);
        tv.setText("我的诗集");

        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }

        // TextUtils.equals accepts null, so a missing "type" extra simply means browsing mode.
        addingToCluster = TextUtils.equals(intent.getStringExtra("type"), "add_to_cluster");
        poetry = (SqlPoetry) intent.getSerializableExtra("poetry");
        // Adding mode has nothing to add without a poem, so the screen closes.
        if(addingToCluster) {
            if(poetry == null) {
                finish();
                return;
            }
        }

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-up loading is active; a header is set but refresh is disabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this));
        final BallPulseFooter footer = new BallPulseFooter(this);
        footer.setNormalColor(getResources().getColor(R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreClusters(refreshLayout);
            }
        });

        RecyclerView list = findViewById(R.id.id_poetry_list);
        list.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ClusterAdapter(this, clusters);
        adapter.setShowLike(false);
        list.setAdapter(adapter);

        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter displays.
                PoetryCluster cluster = clusters.get(position);
                if(addingToCluster) {
                    confirmAddToCluster(cluster);
                } else {
                    Intent intent = new Intent(MyPoetryClusterActivity.this, PoetryInClusterListActivity.class);
                    intent.putExtra("cluster", cluster);
                    startActivity(intent);
                }
            }
        });

        emptyView = new EmptyStateView(findViewById(R.id.id_empty));
        emptyView.setText("您还没有诗集，去创建吧");
        // Tapping the empty view opens the create screen and closes this one, so a new cluster
        // appears here only after this screen is opened again and reloads.
        emptyView.setOnClickListener(v -> {
            startActivity(new Intent(this, PoetryClusterActivity.class));
            finish();
        });
        // The first load runs after the adapter and emptyView exist, because its callback uses
        // both.
        loadClusters();
    }

    /**
     * Asks for confirmation with the cluster name in the text and calls addPoetryToCluster only on
     * yes.
     */
    private void confirmAddToCluster(PoetryCluster cluster) {
        DialogUtils
                .showConfirm(this,
                        "确定要添加到诗集:" + cluster.clusterName + "中吗？",
                        new DialogUtils.BooleanCallback() {
                            @Override
                            public void onResult(boolean yes) {
                                if(yes) {
                                    addPoetryToCluster(cluster);
                                }
                            }
                        });
    }

    /**
     * Asks the operator to load all cluster results for the user. Whatever the boolean says, it
     * stops the footer after 200 ms, shows the loaded-all tip and reads the local clusters again.
     */
    private void loadMoreClusters(RefreshLayout refreshLayout) {
        User user = UserManager.getInstance().currentUser();
        PoetryClusterOperator.getInstance().loadAllClusterResults(user.uid, new IBoolCallback() {
            @Override
            public void onBoolCallback(boolean more) {
                refreshLayout.finishLoadMore(200);
                Tips.tipShort(MyPoetryClusterActivity.this, getString(R.string.load_full));
                loadClusters();
            }
        });
    }

    /**
     * Sends the user id, cluster id and poem objectId. poetry is non-null here because this runs
     * only in adding mode, which closes in onCreate without a poem.
     */
    private void addPoetryToCluster(PoetryCluster cluster) {
        User user = UserManager.getInstance().currentUser();
        PoetryClusterOperator.getInstance().addPoetryToCluster(user.uid,
                cluster.clusterId,
                poetry.objectId,
                new IGeneralLoadedCallback<MessageResult>() {
                    @Override
                    public void onLoaded(MessageResult result) {
                        LogImpl.d(TAG, "add poetry to cluster : " + result);
                        // Only NT_SUCCESS counts as success; the screen then closes 200 ms after
                        // the tip is posted, while any other code leaves it open.
                        if(result.code == NetworkConstants.NT_SUCCESS) {
                            Tips.tipShort(MyPoetryClusterActivity.this, getString(R.string.operate_success));
                            MainThread.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);
                        } else {
                            Tips.tipShort(MyPoetryClusterActivity.this, getString(R.string.operate_failed_check));
                        }
                    }
                });
    }
}
