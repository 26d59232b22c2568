/*
 * Shows a pull-to-refresh list of appreciations that grows at both ends. Pulling down fetches
 * items newer than the first entry and puts them at the front; loading more fetches items older
 * than the last entry and adds them at the end. Both paths go through AppreciateRepository, whose
 * callbacks come back via MainThread, and both change the appreciates list and then call
 * notifyDataSetChanged on the adapter. The inherited workingState lets only one fetch run at a
 * time. The inherited presenter shows an empty state with a retry tap when nothing has loaded and
 * there is no network, and the first older-page load starts as soon as the view is built.
 */
package app.appreciate;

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

import com.s.poetry.PoetryManager;
import com.s.poetry.appreciate.AppreciateResult;
import com.s.poetry.entity.Appreciate;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class AppreciateFragment extends LoadingFragment {

    public final static String TAG = "Appreciate";

    /**
     * Treated as newest-first: the time of index 0 bounds newer fetches and the time of the last
     * index bounds older ones.
     */
    public List<Appreciate> appreciates = new ArrayList<>();
    /**
     * Created in onViewCreated before any load starts, so it is set by the time a load callback
     * calls notifyDataSetChanged on it.
     */
    public AppreciateAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appreciate, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SmartRefreshLayout layout = view.findViewById(R.id.refreshLayout);
        layout.setEnableRefresh(true);
        layout.setRefreshHeader(new TwoLevelHeader(getActivity()));
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        footer.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        layout.setRefreshFooter(footer);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNewer(refreshLayout);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AppreciateAdapter(getActivity(), appreciates);
        recyclerView.setAdapter(adapter);

        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOlder(refreshLayout, false);
            }
        });

        // The empty state starts with the bad-network text, and tapping it retries the older-page
        // load with the loading indicator, the same call that fetches the first page.
        presenter = new EmptyStateView(view.findViewById(R.id.id_empty));
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        presenter.setOnClickListener(v -> loadOlder(layout, true));

        // Initial fetch: with an empty list fromTime is 0, so the repository is asked for up to 8
        // older items.
        loadOlder(layout, true);
    }

    private void loadNewer(RefreshLayout layout) {
        // A fetch already in flight ends this pull at once instead of sending a second request;
        // loadOlder checks the same flag, so the two directions never overlap.
        if (workingState.isWorking()) {
            layout.finishRefresh();
            return;
        }
        workingState.toWorkingState();
        // Example: with item times [900, 800, 700] this asks for up to 8 items newer than 900;
        // with an empty list it passes 0.
        long fromTime = 0;
        if (appreciates.size() > 0) {
            fromTime = appreciates.get(0).time;
        }
        LogImpl.i(TAG, "the fromTime : " + fromTime);
        AppreciateRepository.getInstance().loadNewer(fromTime, 8, new AppreciatesLoadedCallback() {
            @Override
            public void onAppreciatesLoaded(AppreciateResult result) {
                // The flag, loader and spinner are reset before the paused check, so a result that
                // arrives while paused still leaves the screen ready for the next pull, even
                // though the result itself is dropped.
                workingState.toIdleState();
                dismissLoading();
                layout.finishRefresh(200);
                if (paused) {
                    return;
                }
                // NT_EMPTY means nothing newer exists and only shows a tip. Any other non-success
                // code shows the failure tip, and also shows the empty-state view when the list is
                // still empty and there is no network.
                if (result.code == NetworkConstants.NT_EMPTY) {
                    Tips.tipShort(getActivity(), getString(R.string.refresh_no_new_in));
                } else if (result.code != NetworkConstants.NT_SUCCESS) {
                    if (appreciates.size() <= 0) {
                        if (!NetworkUtil.hasNetwork(getActivity())) {
                            presenter.show();
                        }
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                } else {
                    // Like flags are filled in per item from PoetryManager only when a user is
                    // signed in; otherwise isLiked keeps whatever the result carried.
                    User user = UserManager.getInstance().currentUser();
                    if (user != null) {
                        if (result.appreciates != null) {
                            for (Appreciate p : result.appreciates) {
                                p.isLiked = PoetryManager.getInstance().isAppreciateLiked(user.uid, p._id);
                            }
                        }
                    }
                    presenter.hide();
                    if (result.appreciates != null) {
                        // Entries equal to incoming ones are removed before the batch is inserted
                        // at the front, so re-fetched items move to the top instead of being
                        // listed twice.
                        appreciates.removeAll(result.appreciates);
                        appreciates.addAll(0, result.appreciates);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadOlder(RefreshLayout layout, boolean withLoading) {
        // This path is entered from the footer, the empty-state tap or the initial load, so it
        // ends the footer's load-more spinner.
        if (workingState.isWorking()) {
            layout.finishLoadMore();
            return;
        }
        workingState.toWorkingState();
        if (withLoading) {
            showLoading();
        }
        // Example: with item times [900, 800, 700] this asks for up to 8 items older than 700.
        long fromTime = 0;
        if (appreciates.size() > 0) {
            fromTime = appreciates.get(appreciates.size() - 1).time;
        }
        LogImpl.i(TAG, "the fromTime : " + fromTime);
        AppreciateRepository.getInstance().loadOlder(fromTime, 8, new AppreciatesLoadedCallback() {
            @Override
            public void onAppreciatesLoaded(AppreciateResult result) {
                workingState.toIdleState();
                dismissLoading();
                layout.finishLoadMore(200);
                if (paused) {
                    return;
                }
                if (result.code == NetworkConstants.NT_EMPTY) {
                    // Here NT_EMPTY means there is nothing older left to load.
                    Tips.tipShort(getActivity(), getString(R.string.load_full));
                } else if (result.code != NetworkConstants.NT_SUCCESS) {
                    if (appreciates.size() <= 0) {
                        if (!NetworkUtil.hasNetwork(getActivity())) {
                            presenter.show();
                        }
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                } else {
                    User user = UserManager.getInstance().currentUser();
                    if (user != null) {
                        if (result.appreciates != null) {
                            for (Appreciate p : result.appreciates) {
                                p.isLiked = PoetryManager.getInstance().isAppreciateLiked(user.uid, p._id);
                            }
                        }
                    }
                    presenter.hide();
                    if (result.appreciates != null) {
                        // The same removal of equal entries as in loadNewer, but the batch is
                        // appended at the end.
                        appreciates.removeAll(result.appreciates);
                        appreciates.addAll(result.appreciates);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
