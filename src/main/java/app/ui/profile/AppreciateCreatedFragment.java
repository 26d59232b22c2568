/*
 * Shows the current user's own appreciation entries as a list that grows only through pull-up
 * load-more, with pull-down refresh turned off. onViewCreated sets up the footer, adapter and
 * empty view, then asks for the first page. Every later page, including retries from tapping the
 * empty view, goes through loadAppreciates. That method uses the list's current size as the
 * offset, so each page is appended. The shared appreciates list is changed in place, and each
 * change is followed by notifyDataSetChanged.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appreciate.AppreciateAdapter;
import app.appreciate.AppreciateRepository;
import app.core.LoadingFragment;

import com.s.poetry.PoetryManager;
import com.s.poetry.appreciate.AppreciateResult;
import com.s.poetry.entity.Appreciate;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class AppreciateCreatedFragment extends LoadingFragment {
    /**
     * Appended to in place after each successful page; its size is the offset for the next
     * request.
     */
    public List<Appreciate> appreciates = new ArrayList<>();
    public static final String TAG = "AppreciateCreated";
    public AppreciateAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    public AppreciateCreatedFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_created_appreciate, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more at the bottom fetches and the list is never
        // cleared here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity());
        ballPulseFooter.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        ballPulseFooter.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballPulseFooter);

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AppreciateAdapter(getActivity(), appreciates);
        // Shows the owner's controls and hides the general operator row for these self-created
        // entries.
        adapter.setShowOwnerOps(true);
        adapter.setShowOperators(false);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadAppreciates();
            }
        });

        // presenter is the field inherited from LoadingFragment. It gets a CreatedEmptyView so the
        // callback can cast it back for its two specific messages.
        presenter = new CreatedEmptyView(view.findViewById(R.id.id_empty));
        // Tapping the empty view retries from offset appreciates.size(), which is 0 while nothing
        // has loaded.
        presenter.setOnClickListener(v -> loadAppreciates());

        loadAppreciates();
    }

    /**
     * Requests up to 10 entries for the current user, starting at the count already held. For
     * example, after two full pages the offset is 20. It reads user.uid directly, so a current
     * user is expected.
     */
    private void loadAppreciates() {
        User user = UserManager.getInstance().currentUser();

        AppreciateRepository.getInstance().loadSelfCreated(
                user.uid,
                appreciates.size(),
                10,
                new IGeneralLoadedCallback<AppreciateResult>() {
                    @Override
                    public void onLoaded(AppreciateResult data) {
                        // The footer's loading state is closed on every outcome, after a 200 ms
                        // delay.
                        refreshLayout.finishLoadMore(200);
                        // An empty result means there is nothing more. The empty message appears
                        // only when nothing was ever loaded; otherwise the user just sees the
                        // load-full tip.
                        if (data.empty()) {
                            LogImpl.d(TAG, "exist size : " + appreciates.size());
                            if (appreciates.size() <= 0) {
                                ((CreatedEmptyView) presenter).showCreatedEmpty();
                            }
                            Tips.tipShort(getActivity(), R.string.load_full);
                        } else if (!data.ok()) {
                            if (appreciates.size() <= 0) {
                                if (!NetworkUtil.hasNetwork(getActivity())) {
                                    ((CreatedEmptyView) presenter).showNetworkError();
                                }
                            }
                            Tips.tipShort(getActivity(), R.string.load_failed);
                        } else {
                            List<Appreciate> list = data.appreciates;
                            // If the call succeeds but returns a null list, nothing is added and
                            // the empty view is left untouched.
                            if (list != null) {
                                for (Appreciate appreciate : list) {
                                    // Fills each entry's liked flag from PoetryManager's local
                                    // record for this user before the items reach the adapter.
                                    appreciate.isLiked = PoetryManager.getInstance().isAppreciateLiked(user.uid, appreciate._id);
                                }

                                presenter.hide();

                                // Appends rather than replaces, which keeps size() valid as the
                                // next offset.
                                appreciates.addAll(data.appreciates);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
        );
    }

}
