/*
 * Shows a list of authors that grows one page at a time as the user pulls up at the bottom.
 * onViewCreated sets up the refresh layout with pull-down refresh off and a load-more footer. It
 * also sets up the RecyclerView and an adapter that reads directly from the authors list, then
 * asks for the first page. Each load requests PAGE_SIZE authors starting at the current list size,
 * appends what arrives and notifies the adapter. A tap passes through the busyState flag, which
 * drops quick repeat taps, and then opens AuthorInfoActivity with the tapped author.
 */
package app.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DividerDecoration;
import app.core.LoadingFragment;
import app.poetry.loader.AuthorsCallback;
import app.poetry.loader.PoetryRepository;
import app.ui.common.util.DelayedFlag;

import com.s.poetry.sqlbean.SqlAuthor;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.AuthorInfoActivity;
import com.sm.chinese.poetry.child.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorListFragment extends LoadingFragment {

    public PoetryRepository dataSource = PoetryRepository.getInstance();
    /**
     * The adapter reads this same list instance, and its size is the offset of the next page
     * request, so clearing or reordering it changes what the next load fetches.
     */
    public List<SqlAuthor> authors = new ArrayList<SqlAuthor>();
    public AuthorAdapter authorAdapter;
    /**
     * Tap guard: a tap disables it and enableDelayed re-arms it later, and taps made while it is
     * disabled are ignored.
     */
    public DelayedFlag busyState = new DelayedFlag();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflater has no parent, so layout_ attributes on the layout's root
        // element are not applied.
        View view = inflater.inflate(R.layout.fragment_author, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindEmptyView(view);

        final SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Only loading more at the bottom is used; pull-down refresh is switched off.
        smartRefreshLayout.setEnableRefresh(false);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity());
        ballPulseFooter.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        ballPulseFooter.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        smartRefreshLayout.setRefreshFooter(ballPulseFooter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after 2000 ms without loading anything.
                refreshLayout.finishRefresh(2000);
            }
        });

        RecyclerView mainListView = view.findViewById(R.id.id_poetry_list);
        mainListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainListView.addItemDecoration(new DividerDecoration(getActivity(), 1,
                com.s.ads.R.color.setting_divider_color, 11));
        // The adapter gets the same list object that loadAuthors appends to, so new pages appear
        // once notifyDataSetChanged runs.
        this.authorAdapter = new AuthorAdapter(getActivity(), authors);
        mainListView.setAdapter(this.authorAdapter);
        this.authorAdapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!getBusyState(AuthorListFragment.this).isEnabled()) {
                    return;
                }
                // Disabled first and then scheduled to re-arm, so any tap before the re-arm
                // returns at the check above.
                getBusyState(AuthorListFragment.this).disable();
                getBusyState(AuthorListFragment.this).enableDelayed();

                if (position <= getAuthors(AuthorListFragment.this).size() && position >= 0) {
                    Intent intent = new Intent(getActivity(), AuthorInfoActivity.class);

                    // The cast needs SqlAuthor to implement Serializable; otherwise it throws
                    // ClassCastException when the row is tapped.
                    intent.putExtra("authorObjId", (Serializable) getAuthors(AuthorListFragment.this).get(position));
                    startActivity(intent);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                triggerLoad(AuthorListFragment.this);
                // The footer closes after 500 ms, whether or not the repository callback has
                // arrived yet.
                refreshLayout.finishLoadMore(500);
            }
        });

        // When the view is created again over a fragment that already holds authors, this requests
        // the page after them, and the new adapter shows the authors already held.
        loadAuthors();
    }

    private void loadAuthors() {
        // The offset is the number of authors already held. For example, after two full pages it
        // is 2 × PAGE_SIZE, so the request starts just past the last author shown.
        this.dataSource.loadAuthors(this.authors.size(), PoetryRepository.PAGE_SIZE, new AuthorsCallback() {
            @Override
            public void onLoaded(int status, List<SqlAuthor> sqlAuthors) {
                // STATUS_EMPTY shows the "load_full" tip and appends nothing. Every other status
                // counts as success and is appended.
                if (status == PoetryRepository.STATUS_EMPTY) {
                    Tips.tipShort(getActivity(), getString(R.string.load_full));
                    return;
                }
                Tips.tipShort(getActivity(), getString(R.string.load_success));
                getAuthors(AuthorListFragment.this).addAll(sqlAuthors);
                getAdapter(AuthorListFragment.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The static accessors give the anonymous listeners above a way to reach the fragment's fields
     * and loadAuthors.
     */
    public static DelayedFlag getBusyState(AuthorListFragment fragment) {
        return fragment.busyState;
    }

    public static List getAuthors(AuthorListFragment fragment) {
        return fragment.authors;
    }

    public static void triggerLoad(AuthorListFragment fragment) {
        fragment.loadAuthors();
    }

    public static AuthorAdapter getAdapter(AuthorListFragment fragment) {
        return fragment.authorAdapter;
    }
}
