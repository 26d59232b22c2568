/*
 * Shows the current user's liked appreciations as a list that grows by pages of ten. onViewCreated
 * sets up the refresh footer, an adapter over the appreciates list and an empty-state panel whose
 * tap retries, then starts the first load. loadAppreciates is the single path for the first load,
 * load-more and retry. It requests the page numbered by page, and its callback appends the items,
 * advances page and switches the panel between hidden, content-empty and network-error. The
 * inherited workingState flag keeps two requests from being out at once.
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
import app.appreciate.AppreciateAdapter;
import app.appreciate.AppreciateRepository;

import com.s.poetry.PoetryManager;
import com.s.poetry.entity.Appreciate;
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

public class LikedAppreciateFragment extends LoadingFragment {

    public SmartRefreshLayout refreshLayout;

    /**
     * The adapter is given this same list; the callback only appends to it, and its size tells
     * whether anything has loaded yet.
     */
    public List<Appreciate> appreciates = new ArrayList<>();

    /**
     * Next page to request, from 1; it goes up after an empty reply or an ok reply with items,
     * never on failure, so a failed page is asked for again. Example: two pages loaded, page is 3.
     */
    public int page = 1;

    public AppreciateAdapter appreciateAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liked_appreciate, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the list grows only through load-more, the panel's retry and
        // the first load below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        BallPulseFooter ballFooter = new BallPulseFooter(getActivity());
        ballFooter.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        ballFooter.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballFooter);

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        appreciateAdapter = new AppreciateAdapter(getActivity(), appreciates);
        appreciateAdapter.setEnabled(false);
        recyclerView.setAdapter(appreciateAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadAppreciates();
            }
        });

        presenter = new EmptyTipsHolder(view.findViewById(R.id.id_empty));
        // Starting text before any reply; loadAppreciates may later replace it or hide the panel.
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        // Tapping the panel asks for the same page again, since page moves only on a successful
        // reply.
        presenter.setOnClickListener(view1 -> loadAppreciates());
        loadAppreciates();
    }

    private void loadAppreciates() {
        // Only one load runs at a time, so a page is not asked for twice.
        if (workingState.isWorking()) {
            // Closes the footer animation of a load-more gesture that arrives while a request is
            // out, without asking for another page.
            refreshLayout.finishLoadMore();
            return;
        }
        workingState.toWorkingState();
        User user = UserManager.getInstance().currentUser();
        // Asks for ten items of page for the current user; the callback returns workingState to
        // idle first, so the next gesture can load again.
        AppreciateRepository.getInstance().loadLikedByPage(user.uid, page, 10, result -> {
            workingState.toIdleState();
            refreshLayout.finishLoadMore(200);
            // An empty reply ends the list: the content-empty panel appears only if nothing was
            // loaded before, and the load_full tip shows each time.
            if (result.empty()) {
                if (appreciates.size() <= 0) {
                    ((EmptyTipsHolder) presenter).showContentEmpty();
                }
                Tips.tipShort(getActivity(), R.string.load_full);
                page ++;
            } else if (result.ok()) {
                if (result.appreciates != null && result.appreciates.size() > 0) {
                    for(Appreciate appreciate : result.appreciates) {
                        // The liked flag is overwritten with PoetryManager's local check for this
                        // user and id, so each row's like state follows local records rather than
                        // the reply.
                        appreciate.isLiked = PoetryManager.getInstance().isAppreciateLiked(user.uid, appreciate._id);
                    }
                    presenter.hide();
                    // New items go after the existing rows, and notifyDataSetChanged redraws the
                    // whole list.
                    appreciates.addAll(result.appreciates);
                    appreciateAdapter.notifyDataSetChanged();
                    page ++;
                }
            } else {
                // On failure the network-error panel appears only when the list is still empty and
                // the device has no network; otherwise only the load_failed tip shows.
                if (appreciates.size() <= 0 && !NetworkUtil.hasNetwork(getActivity())) {
                    ((EmptyTipsHolder) presenter).showNetworkError();
                }
                Tips.tipShort(getActivity(), R.string.load_failed);
            }
        });
    }
}
