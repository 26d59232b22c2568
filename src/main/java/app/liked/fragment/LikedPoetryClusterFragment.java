/*
 * Lists the poetry clusters the current user liked, fetched ten per page, and opens a cluster's
 * poem list when a row is tapped. The refresh layout lives only as a local in onViewCreated and is
 * handed to loadClusters by the load-more listener, the retry tap and the first load, so each path
 * closes the same footer. loadClusters requests the page numbered by page, and its callback
 * appends to clusters, moves page on and picks the empty-state message. workingState holds back a
 * second request while one is pending.
 */
package app.liked.fragment;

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
import app.net.cluster.ClusterAdapter;
import app.net.cluster.PoetryClusterOperator;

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
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.cluster.PoetryInClusterListActivity;

import java.util.ArrayList;
import java.util.List;

public class LikedPoetryClusterFragment extends LoadingFragment {

    /**
     * Backing list handed to ClusterAdapter and indexed by position in the click handler, so rows
     * and entries share one order; entries are only appended.
     */
    public List<PoetryCluster> clusters = new ArrayList<>();

    /**
     * Page to request next, from 1; advanced by an empty reply or an ok reply with data, left as
     * is on failure so the page is retried.
     */
    public int page = 1;

    public ClusterAdapter clusterAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liked_poetry_cluster, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        // Load-more is switched on while pull-to-refresh is off, so the footer is the only way to
        // page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        BallPulseFooter ballFooter = new BallPulseFooter(getActivity());
        ballFooter.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        ballFooter.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballFooter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadClusters(refreshLayout);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        clusterAdapter = new ClusterAdapter(getActivity(), clusters);
        clusterAdapter.setEnabled(false);
        recyclerView.setAdapter(clusterAdapter);
        clusterAdapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter, which shows this same clusters list, so it
                // picks out the tapped cluster directly.
                PoetryCluster cluster = clusters.get(position);
                Intent intent = new Intent(getActivity(), PoetryInClusterListActivity.class);
                // The cluster travels whole as an Intent extra under the key "cluster", which
                // compiles only because PoetryCluster is Serializable or Parcelable.
                intent.putExtra("cluster", cluster);
                startActivity(intent);
            }
        });

        presenter = new EmptyTipsHolder(view.findViewById(R.id.id_empty));
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        // The retry lambda captures the local refreshLayout, so a retry closes the same footer as
        // load-more.
        presenter.setOnClickListener(view1 -> loadClusters(refreshLayout));
        loadClusters(refreshLayout);
    }

    private void loadClusters(final RefreshLayout refreshLayout) {
        // Only one load runs at a time, so a page is not asked for twice.
        if (workingState.isWorking()) {
            // Closes the footer of a gesture that found a request already out, without requesting
            // another page.
            refreshLayout.finishLoadMore();
            return;
        }
        workingState.toWorkingState();
        User user = UserManager.getInstance().currentUser();
        // Asks for ten clusters of page for the current user; onLoaded is the only place
        // workingState returns to idle, so each load waits for the previous reply.
        PoetryClusterOperator.getInstance().queryLikedClustersByPage(user.uid, page, 10, new IGeneralLoadedCallback<PoetryClusterResult>() {
            @Override
            public void onLoaded(PoetryClusterResult result) {
                workingState.toIdleState();
                // The footer closes after a 200 ms delay whatever the outcome.
                refreshLayout.finishLoadMore(200);
                // An empty reply means no more clusters; the content-empty panel appears only if
                // none were loaded before, and the load_full tip shows each time.
                if (result.empty()) {
                    if (clusters.size() <= 0) {
                        ((EmptyTipsHolder) presenter).showContentEmpty();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_full));
                    page ++;
                } else if (result.ok()) {
                    // An ok reply with data hides the panel and appends; an ok reply with null
                    // data changes nothing, page included.
                    if (result.data != null) {
                        presenter.hide();
                        clusters.addAll(result.data);
                        clusterAdapter.notifyDataSetChanged();
                        page ++;
                    }
                } else {
                    // On failure the network-error panel appears only for an empty list with no
                    // network; otherwise just the load_failed tip shows.
                    if (clusters.size() <= 0 && !NetworkUtil.hasNetwork(getActivity())) {
                        ((EmptyTipsHolder) presenter).showNetworkError();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                }
            }
        });
    }
}
