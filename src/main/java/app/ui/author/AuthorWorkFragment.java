/*
 * Lists an author's poems in a paged, scroll-to-load list and opens a poem's summary screen on
 * tap. Pages come first from the local repository, offset by how many poems are already shown.
 * Once the local query reports empty, fromNetwork flips to true for good and later pages come from
 * the server, offset by the page counter. Both paths merge results into the shared works list that
 * the adapter displays, and the loading flag stops a second load-more from starting while one is
 * pending. setAuthor must be called before the view is created.
 */
package app.ui.author;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadingFragment;
import app.poetry.loader.PoetryListCallback;
import app.poetry.loader.PoetryRepository;
import app.ui.common.util.DelayedFlag;

import com.s.poetry.sqlbean.SqlAuthor;
import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class AuthorWorkFragment extends LoadingFragment {

    public static final String TAG = "AuthorWork";
    public PoetryListAdapter adapter;
    public List<SqlPoetry> works = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Throttles taps: after an item click it stays disabled until its delayed re-enable fires.
     */
    public DelayedFlag clickGuard = new DelayedFlag();
    public SqlAuthor author;

    public PoetryRepository repository = PoetryRepository.getInstance();

    /**
     * Set once local poems run out; from then on every load goes to the server.
     */
    public boolean fromNetwork=false;
    /**
     * Server offset counted in poems received, not pages: after fetches of 20 and 15 poems it is
     * 35.
     */
    public int page = 0;
    /**
     * Set by load-more and cleared when a load callback arrives or when there is no network.
     */
    public boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_author_work, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.id_poetry_list);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast relies on the default item animator; turning off change animations stops rows
        // flickering when notifyDataSetChanged rebinds them.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new PoetryListAdapter(getActivity(), works);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if(!clickGuard.isEnabled()) {
                    return;
                }
                // The guard is disabled before any other check, so even an ignored tap blocks
                // clicks until the delay passes.
                clickGuard.disable();
                clickGuard.enableDelayed();
                if (position > works.size() || position < 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PoetrySummaryActivity.class);
                intent.putExtra("poetry", works.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A second load-more while one is pending only closes the footer.
                if(loading) {
                    refreshLayout.finishLoadMore(200);
                    return;
                }
                loading = true;
                loadPoetries(adapter);
                // The footer closes after a fixed delay, not when the data arrives.
                refreshLayout.finishLoadMore(500);
            }
        });
        // The first page loads as soon as the views exist; this call does not set loading.
        loadPoetries(adapter);
    }

    public void setAuthor(SqlAuthor author) {
        this.author = author;
    }

    private void loadPoetries(PoetryListAdapter adapter) {
        if(fromNetwork) {
            loadNextPage(adapter);
            return;
        }
        if (author == null) {
            return;
        }
        // The local offset is the number of poems already shown, so each call asks for the next
        // PAGE_SIZE rows after them.
        repository.loadPoetriesByAuthor(author.objectId, works.size(), PoetryRepository.PAGE_SIZE,
                new PoetryListCallback() {
                    @Override
                    public void onLoaded(int statusCode, List<SqlPoetry> datas) {
                        loading = false;
                        // Results that arrive while paused are dropped, but loading is already
                        // cleared, so a later load-more can retry.
                        if(paused) {
                            return;
                        }
                        // local data exhausted: continue loading from the server
                        if(statusCode == PoetryRepository.STATUS_EMPTY) {
                            fromNetwork=true;
                            loadNextPage(adapter);
                            return;
                        }
                        // Removing then adding keeps one copy of any poem already listed, judged
                        // by SqlPoetry equality, and moves it to the end.
                        works.removeAll(datas);
                        works.addAll(datas);
                        adapter.notifyDataSetChanged();
                        Tips.tipShort(getActivity(), getString(R.string.load_success));
                    }
                });
    }

    private void loadNextPage(PoetryListAdapter adapter) {
        // Without a network no request is made and loading is cleared so the user can retry.
        if(!NetworkUtil.INSTANCE.hasNetwork(getActivity())) {
            loading = false;
            Tips.tipShort(getActivity(),"请确保网络连接");
            return;
        }
        if (author == null) {
            return;
        }
        repository.fetchPoetriesByAuthorFromServer(author.objectId, page, PoetryRepository.PAGE_SIZE, new PoetryListCallback() {
            @Override
            public void onLoaded(int statusCode, List<SqlPoetry> datas) {
                loading = false;
                // A result that arrives after the screen is gone is dropped.
                if(destroyed) {
                    return;
                }
                // An empty server page means everything has been loaded; page stays unchanged.
                if(statusCode == PoetryRepository.STATUS_EMPTY) {
                    Tips.tipShort(getActivity(),getString(R.string.load_full));
                    return;
                }
                if (statusCode == PoetryRepository.STATUS_FAILURE) {
                    Tips.tipShort(getActivity(),getString(R.string.load_failed));
                    return;
                }
                LogImpl.d(TAG, "size : " + datas.size());
                page = page + datas.size();
                works.removeAll(datas);
                works.addAll(datas);
                adapter.notifyDataSetChanged();
                Tips.tipShort(getActivity(),getString(R.string.load_success));
            }
        });
    }

}
