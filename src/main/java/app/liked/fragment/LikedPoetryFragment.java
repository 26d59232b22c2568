/*
 * Shows the poems the current user liked, built from the server's like records matched against the
 * local poem database. loadLikes runs on the background worker: it fetches PAGE_SIZE likes
 * starting at likeOffset and looks up each liked poem locally. It then posts one task to the main
 * thread that appends the found poems, picks the empty-state message and refreshes the adapter.
 * Progress is tracked by likeOffset rather than a page number. The first load runs between
 * showLoading and dismissLoading, and the load-more footer closes on a fixed delay.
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

import app.core.BackgroundWorker;
import app.core.LoadingFragment;
import app.core.MainThread;
import app.core.PoetryListAdapter;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.PoetryManager;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlPoetryLike;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class LikedPoetryFragment extends LoadingFragment {

    public static String LIKE_KEY = "SqlPoetryLike";

    /**
     * List the adapter was built with; only the main-thread task appends to it, and click
     * positions index into it.
     */
    public List<SqlPoetry> poetries = new ArrayList<>();

    /**
     * Likes requested per call; fewer poems can appear per page, since likes whose poem is missing
     * locally are dropped.
     */
    public static int PAGE_SIZE = 12;

    /**
     * How many likes the server has returned so far, those without a local poem included: the
     * offset of the next request. Used on the background worker only.
     */
    public int likeOffset = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liked_poetry, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter ballFooter = new BallPulseFooter(getActivity());
        ballFooter.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        ballFooter.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballFooter);
        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Kept as a local and passed into loadLikes by the load-more listener, the retry tap and
        // the first load.
        PoetryListAdapter adapter = new PoetryListAdapter(getActivity(), poetries);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PoetrySummaryActivity.class);
                intent.putExtra("poetry", poetries.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉 加载更多, 读取数据
                loadLikes(adapter);
                // The footer closes 300 ms after the gesture whatever the background load is
                // doing, since loadLikes returns right after posting its task.
                refreshLayout.finishLoadMore(300);
            }
        });
        presenter = new EmptyTipsHolder(view.findViewById(R.id.id_empty));
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        presenter.setOnClickListener(view1 -> loadLikes(adapter));
        // The loading state opened here is closed by dismissLoading in the main-thread callback.
        showLoading();
        loadLikes(adapter);
    }

    private void loadLikes(final PoetryListAdapter adapter) {
        // Fetch the next page of likes off the main thread, then refresh the list on it
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                User user = UserManager.getInstance().currentUser();
                // A null or empty list is handled below as "no more likes", leaving likeOffset
                // unchanged.
                final List<SqlPoetryLike> list = PoetryManager.getInstance().queryLikesFromServer(user.uid, likeOffset, PAGE_SIZE);
                // The poems found are added to the list on the main thread, which the adapter reads.
                final List<SqlPoetry> found = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    // Example: offset 0, 12 likes returned, 3 with no local poem: offset becomes
                    // 12 and 9 poems are added.
                    likeOffset += list.size();
                    // Views are touched on the main thread only.
                    MainThread.getInstance().post(() -> presenter.hide());
                    for(SqlPoetryLike like : list) {
                        SqlPoetry poetry = PoetryDatabase.getInstance().queryPoetryById(like.pid);
                        // A like whose pid has no row in the local database adds nothing to the
                        // list.
                        if (poetry == null) {
                            continue;
                        }
                        found.add(poetry);
                    }
                }
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        poetries.addAll(found);
                        // A message is chosen only when this request returned no likes and nothing
                        // is shown yet: no network gives network-error, otherwise content-empty.
                        if ((list == null || list.size() <= 0) && poetries.size() <= 0) {
                            if (!NetworkUtil.hasNetwork(getActivity())) {
                                ((EmptyTipsHolder) presenter).showNetworkError();
                            } else {
                                ((EmptyTipsHolder) presenter).showContentEmpty();
                            }
                        }
                        // Runs after every load, load-more and retry included, closing the loading
                        // state opened before the first load.
                        dismissLoading();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
