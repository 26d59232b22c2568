/*
 * Lists the current user's liked artworks, ten per request, growing as the user pulls up for more.
 * onViewCreated sets up the refresh footer, an adapter over the artWorks list and an empty-state
 * panel whose tap retries, then makes the first request. loadArtWorks serves the first load,
 * load-more and retry alike. Its callback fills each artwork's image URLs, merges the page into
 * artWorks, advances page and switches the panel between hidden, content-empty and network-error.
 * workingState keeps a second request from starting while one is out.
 */
package app.liked.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadingFragment;
import app.artwork.list.ArtWorkAdapter;
import app.artwork.list.ArtWorkListFragment;
import app.artwork.list.ArtWorkRepository;

import com.s.poetry.artwork.ArtWork;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class LikedArtWorkFragment extends LoadingFragment {

    public SmartRefreshLayout refreshLayout;

    /**
     * Same list object the adapter was built with; the callback edits it in place and then
     * notifies the adapter.
     */
    public List<ArtWork> artWorks = new ArrayList<>();

    /**
     * Page to request next, from 1; it goes up after an empty reply or an ok reply with data, so a
     * failed page is requested again.
     */
    public int page = 1;

    public ArtWorkAdapter artWorkAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liked_art_work, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        BallPulseFooter ballFooter = new BallPulseFooter(getActivity());
        ballFooter.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        ballFooter.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballFooter);

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        artWorkAdapter = new ArtWorkAdapter(getActivity(), artWorks);
        artWorkAdapter.setEnabled(false);
        recyclerView.setAdapter(artWorkAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadArtWorks();
            }
        });

        presenter = new EmptyTipsHolder(view.findViewById(R.id.id_empty));
        // Text shown before any reply; the callback may swap it for content-empty or
        // network-error, or hide the panel.
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        presenter.setOnClickListener(view1 -> loadArtWorks());
        loadArtWorks();
    }

    private void loadArtWorks() {
        // Only one load runs at a time, so a page is not asked for twice.
        if (workingState.isWorking()) {
            // Ends the footer animation of a gesture that arrived while a request was pending,
            // without asking again.
            refreshLayout.finishLoadMore();
            return;
        }
        workingState.toWorkingState();
        User user = UserManager.getInstance().currentUser();
        // The callback first sets workingState back to idle and closes the footer after 200 ms,
        // whatever the outcome.
        ArtWorkRepository.getInstance().queryLikedArtWorkByPage(user.uid, page, 10, result -> {
            workingState.toIdleState();
            refreshLayout.finishLoadMore(200);
            // An empty reply is taken as the end of the list; the content-empty panel shows only
            // when nothing has loaded yet.
            if (result.empty()) {
                if (artWorks.size() <= 0) {
                    ((EmptyTipsHolder) presenter).showContentEmpty();
                }
                Tips.tipShort(getActivity(), R.string.load_full);
                page ++;
            } else if (result.ok()) {
                if (result.data != null) {
                    for (ArtWork artWork : result.data) {
                        // parsedUrls is computed by ArtWorkListFragment.toImageUrls for each item
                        // before the items reach the adapter.
                        artWork.parsedUrls = ArtWorkListFragment.toImageUrls(artWork);
                    }
                    presenter.hide();
                    // Items equal (by equals) to ones in this page are removed first, so a
                    // repeated item moves to the end instead of appearing twice. Example: list [A,
                    // B, C] with page [B, D] becomes [A, C, B, D].
                    artWorks.removeAll(result.data);
                    artWorks.addAll(result.data);
                    artWorkAdapter.notifyDataSetChanged();
                    page ++;
                }
            } else {
                // Network-error panel only for an empty list with no network; other failures just
                // show the load_failed tip and keep page unchanged.
                if (artWorks.size() <= 0 && !NetworkUtil.hasNetwork(getActivity())) {
                    ((EmptyTipsHolder) presenter).showNetworkError();
                }
                Tips.tipShort(getActivity(), R.string.load_failed);
            }
        });
    }
}
