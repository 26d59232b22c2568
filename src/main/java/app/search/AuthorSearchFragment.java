/*
 * Shows author search results in a list that grows one page at a time. Scrolling to the footer
 * marks the fragment busy and asks loadMoreListener for more rows. The host then calls
 * onSearchResult, which clears the busy state and resets, appends or shows the empty view. Tapping
 * a row hands the poem to clickListener in appreciate mode, or otherwise opens a detail activity.
 */
package app.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.state.EmptyStateView;

import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者查询
 * 直接继承 SearchFragmentBase
 */
public class AuthorSearchFragment extends SearchFragmentBase {
    /**
     * This list is shared with the adapter and changed in place, followed by a notify. It must
     * stay the same object.
     */
    public List<SqlPoetry> poetries = new ArrayList<>();
    public SearchPoetryAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_author, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView poetryList = view.findViewById(R.id.id_poetry_list);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);

        // Pull-down refresh is off, so only the footer's load-more is used.
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);

        adapter = new SearchPoetryAdapter(getActivity(), poetries);
        poetryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // presenter and tipsView are inherited fields. hideEmptyState and showEmptyState act
        // through presenter.
        presenter = new EmptyStateView(view.findViewById(R.id.id_empty));
        presenter.setText(getActivity().getString(R.string.tips_no_search_result));
        tipsView = view.findViewById(R.id.id_search_tips);
        tipsView.setText("如：李白，白居易");
        poetryList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // state throttles taps. After one accepted tap, further taps are dropped until
                // enableDelayed turns it back on.
                if (!state.isEnabled()) {
                    return;
                }

                state.disable();
                state.enableDelayed();

                if (position > poetries.size() || position < 0) {
                    return;
                }

                SqlPoetry poetry = poetries.get(position);

                // In appreciate mode the poem goes to clickListener and no activity opens, so
                // clickListener must be set for that mode.
                if (isAppreciate()) {
                    clickListener.onPoetryClicked(poetry);
                    return;
                }

                Intent intent = new Intent(getActivity(), PoetrySummaryActivity.class);
                intent.putExtra("poetry", poetry);
                startActivity(intent);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While a request is in flight, the footer just stops and no second request is
                // sent.
                if (workingState.isWorking()) {
                    refreshLayout.finishLoadMore(200);
                    return;
                }
                workingState.toWorkingState();
                // The offset is the row count held, e.g. two pages of 12 give 24, so the next
                // request starts at row 24.
                loadMoreListener.onLoadMoreRequested(SearchType.AUTHOR, poetries.size());
                // The footer stops after 200 ms whether or not rows have arrived. New rows are
                // appended later by onSearchResult.
                refreshLayout.finishLoadMore(200);
            }
        });

    }

    private void showEmptyStateIfNoRows() {
        if (poetries.size() <= 0) {
            showEmptyState();
        }
    }

    @Override
    public void onSearchResult(int resultCode, List<SqlPoetry> data) {
        // Any result ends the busy state, so the next scroll can request again.
        workingState.toIdleState();
        tipsView.setVisibility(View.GONE);
        // Code -1 empties the list and shows nothing more.
        if (resultCode == -1) {
            poetries.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // With no rows, the empty view appears only if nothing is shown yet, so an empty later
        // page leaves earlier rows in place.
        if (data == null || data.size() <= 0) {
            if (poetries.isEmpty()) {
                showEmptyStateIfNoRows();
            }
            return;
        }

        // NT_EMPTY with non-empty data still appends nothing.
        if (resultCode == NetworkConstants.NT_EMPTY) {
            showEmptyStateIfNoRows();
            return;
        }

        hideEmptyState();

        Tips.tipShort(getActivity(), R.string.load_success);
        poetries.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
