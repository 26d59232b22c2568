/*
 * Shows the poem collections the current user created; tapping one opens its poems, and the item
 * action deletes one after two dialogs. Loads read the user's collections through
 * PoetryClusterOperator and merge them into the clusters list behind the adapter. Load-more first
 * asks the operator to pull all results, then reads again through loadClusters. The presenter
 * empty view shows when nothing is left or when a first load fails offline, and tapping it
 * reloads. Loading and deleting read the current user's uid, so a user must be signed in.
 */
package app.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadingFragment;
import app.net.cluster.ClusterAdapter;
import app.net.cluster.ClusterResultCallback;
import app.net.cluster.ItemActionListener;
import app.net.cluster.PoetryClusterOperator;
import app.ui.common.util.DialogUtils;

import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterResult;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.IBoolCallback;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.cluster.PoetryInClusterListActivity;

import java.util.ArrayList;
import java.util.List;

public class CreatedClusterFragment extends LoadingFragment {

    public ClusterAdapter adapter;
    /**
     * Backs the adapter; loads and deletions edit it in place and then notify the adapter.
     */
    public List<PoetryCluster> clusters = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_created_poetry_cluster, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only load-more is enabled; pull-to-refresh stays off even though a header is set.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore(refreshLayout);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClusterAdapter(getActivity(), clusters);
        adapter.setShowLike(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes clusters directly, the same list the adapter shows.
                PoetryCluster cluster = clusters.get(position);
                Intent intent = new Intent(getActivity(), PoetryInClusterListActivity.class);
                intent.putExtra("cluster", cluster);
                startActivity(intent);
            }
        });
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onAction(int position) {
                // The cluster is captured here, so the later callback deletes this object even if
                // the list shifts in the meantime.
                PoetryCluster cluster = clusters.get(position);
                // A one-entry list dialog; any selection leads to the delete confirmation.
                DialogUtils.showListDialog(getActivity(), new String[]{"删除"}, new DialogUtils.IndexCallback() {
                    @Override
                    public void onSelect(int index) {
                        DialogUtils.showConfirm(getActivity(), getActivity().getString(R.string.sure_to_delete), new DialogUtils.BooleanCallback() {
                            @Override
                            public void onResult(boolean ok) {
                                if (!ok) {
                                    return;
                                }
                                // 点击确认删除，调用接口删除作品
                                User currentUser = UserManager.getInstance().currentUser();
                                // The delete request carries the current user's uid and this
                                // collection's id; the list changes only after the result arrives.
                                PoetryClusterOperator.getInstance().deleteCluster(currentUser.uid, cluster.clusterId, new IGeneralLoadedCallback<MessageResult>() {
                                    @Override
                                    public void onLoaded(MessageResult result) {
                                        // The item is removed locally only on success; on failure
                                        // the list is left as it is.
                                        if (result.ok()) {
                                            Tips.tipShort(getActivity(), R.string.operate_success);
                                            clusters.remove(cluster);
                                            adapter.notifyDataSetChanged();
                                            // Deleting the last collection switches to the empty
                                            // view.
                                            if (clusters.size() <= 0) {
                                                // The cast holds because presenter is assigned a
                                                // CreatedEmptyView below, before any item action can
                                                // run.
                                                CreatedEmptyView emptyView = (CreatedEmptyView) presenter;
                                                emptyView.showCreatedEmpty();
                                            }
                                        } else {
                                            Tips.tipShort(getActivity(), R.string.operate_failed_check_net);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        presenter = new CreatedEmptyView(view.findViewById(R.id.id_empty));
        // Tapping the empty view runs loadClusters again.
        presenter.setOnClickListener((v) -> {
            String empty = getActivity().getString(R.string.tips_created_empty);
            boolean equals = TextUtils.equals(presenter.getText(), empty);
            loadClusters();
        });
        adapter.setOnItemLongClickListener(new RView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        // The initial load runs once all listeners and the presenter are in place.
        loadClusters();
    }

    private void loadClusters() {
        User currentUser = UserManager.getInstance().currentUser();
        // Results are checked in order: empty, then failure, then data; a success with null data
        // changes nothing.
        PoetryClusterOperator.getInstance().queryClustersByUidLocal(currentUser.uid, new ClusterResultCallback() {
            @Override
            public void onResult(PoetryClusterResult result) {
                // An empty result ends loading; the empty view appears only if nothing is listed
                // yet, and the load_full tip shows either way.
                if (result.empty()) {
                    // 全部加载后显示空页面
                    if(clusters.size()<=0) {
                        CreatedEmptyView emptyView = (CreatedEmptyView) presenter;
                        emptyView.showCreatedEmpty();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_full));
                    return;
                }
                if (!result.ok()) {
                    // The network error view shows only when the list is empty and the device is
                    // offline; other failures only show a tip.
                    if( clusters.size() <=0 && !NetworkUtil.hasNetwork(getActivity())) {
                        CreatedEmptyView emptyView = (CreatedEmptyView) presenter;
                        emptyView.showNetworkError();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                    return;
                }
                if (result.data != null) {
                    // Each loaded collection is stamped with the current user object before it is
                    // displayed.
                    User user = UserManager.getInstance().currentUser();
                    for (PoetryCluster cluster : result.data) {
                        cluster.user = user;
                    }
                    presenter.hide();
                    // removeAll then addAll drops earlier copies by equality, so a reload does not
                    // duplicate rows; refreshed entries move to the end.
                    clusters.removeAll(result.data);
                    clusters.addAll(result.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Load-more runs loadAllClusterResults for the user; whatever the result, it closes the
     * footer, shows the load_full tip and reads again through loadClusters.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        User user = UserManager.getInstance().currentUser();
        PoetryClusterOperator.getInstance().loadAllClusterResults(user.uid, new IBoolCallback() {
            @Override
            public void onBoolCallback(boolean successed) {
                // The success flag is not checked, so a failed fetch still ends with the reload.
                refreshLayout.finishLoadMore(200);
                Tips.tipShort(getActivity(), getString(R.string.load_full));
                loadClusters();
            }
        });
    }

}
