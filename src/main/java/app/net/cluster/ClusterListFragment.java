/*
 * Shows a paged list of the most liked clusters, fetched eight at a time through
 * PoetryClusterOperator.queryTopClusters when the user pulls up the footer. onViewCreated wires
 * the refresh layout, the RecyclerView and a ClusterAdapter that shares the clusters list, sets up
 * an empty-state view that retries on tap, and starts the first load. Each good result is appended
 * to clusters and the adapter is notified. Tapping a row opens PoetryInClusterListActivity with
 * that cluster, throttled by the inherited state object. Results that arrive after the inherited
 * destroyed flag is set are dropped.
 */
package app.net.cluster;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadingFragment;
import app.core.state.EmptyStateView;

import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterResult;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.cluster.PoetryInClusterListActivity;

import java.util.ArrayList;
import java.util.List;

public class ClusterListFragment extends LoadingFragment {
    public static final String TAG = "Cluster";
    public ClusterAdapter adapter;
    /**
     * The adapter is handed this same list instance, so appending to it and then notifying is how
     * new rows appear.
     */
    public List<PoetryCluster> clusters = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_poetry_cluster, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off; only load-more from the footer fetches data.
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        footer.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Only closes the refresh animation after 2000 ms; no data is reloaded.
                layout.finishRefresh(2000);
            }
        });
        RecyclerView recyclerList = view.findViewById(R.id.id_poetry_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new ClusterAdapter(getActivity(), this.clusters);
        recyclerList.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override // com.sm.chinease.poetry.base.rview.RView.OnItemClickListener
            public void onItemClick(android.view.View viewItem, int position) {
                // Taps are ignored while the state is disabled. A tap then disables it and
                // schedules re-enabling, so a quick second tap does not open a second activity.
                if (!ClusterListFragment.this.state.isEnabled()) {
                    return;
                }
                ClusterListFragment.this.state.disable();
                ClusterListFragment.this.state.enableDelayed();
                PoetryCluster cluster = ClusterListFragment.this.clusters.get(position);
                if (cluster == null) {
                    return;
                }
                Intent intent = new Intent(ClusterListFragment.this.getActivity(), PoetryInClusterListActivity.class);
                // The cluster is passed under the key "cluster", and the opened activity has to
                // read it with that same key.
                intent.putExtra("cluster", cluster);
                ClusterListFragment.this.startActivity(intent);
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ClusterListFragment.this.loadClusters(refreshLayout);
            }
        });
        // 首先显示 empty 提示
        this.presenter = new EmptyStateView(view.findViewById(R.id.id_empty));
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        // Tapping the empty view runs the same load again, from the current list size.
        presenter.setOnClickListener((view1) -> {
            loadClusters(refreshLayout);
        });

        // 加载首页
        loadClusters(refreshLayout);
    }

    private void finishLoad(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    private void loadClusters(RefreshLayout refreshLayout) {
        // Passes the number of clusters already loaded as pageIndex, with a page size of 8. After
        // two full loads hold 16 clusters, the next call asks from 16.
        PoetryClusterOperator.getInstance().queryTopClusters(this.clusters.size(), 8, new ClusterResultCallback() {
            @Override // app.net.cluster.ClusterResultCallback
            public void onResult(PoetryClusterResult result) {
                // A result that arrives after the screen is gone is dropped.
                if (destroyed) {
                    return;
                }
                // The footer animation ends after 200 ms for every result, whether it succeeded or
                // not.
                refreshLayout.finishLoadMore(200);
                // Empty is checked before ok, so an empty result shows the "load full" tip even
                // when nothing has loaded yet, and the empty view is not shown.
                if (result.empty()) {
                    Tips.tipShort(ClusterListFragment.this.getActivity(), ClusterListFragment.this.getString(R.string.load_full));
                    return;
                }
                if (!result.ok()) {
                    // The empty view appears only when the list is still empty and there is no
                    // network; a failure with clusters already on screen just shows the tip.
                    if (ClusterListFragment.this.clusters.size() <= 0 && !NetworkUtil.hasNetwork(ClusterListFragment.this.getActivity())) {
                        ClusterListFragment.this.presenter.show();
                    }
                    Tips.tipShort(ClusterListFragment.this.getActivity(), ClusterListFragment.this.getString(R.string.load_failed));
                    return;
                }
                // An ok result with null data leaves both the list and the empty view unchanged.
                if (result.data != null) {
                    ClusterListFragment.this.presenter.hide();
                    ClusterListFragment.this.clusters.addAll(result.data);
                    ClusterListFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
