/*
 * Shows title-search results and lets the user page through them. Results arrive through
 * onSearchResult, which clears the list, shows the empty state or appends, depending on the code
 * and list it receives. Pulling up at the bottom asks loadMoreListener for more TITLE results,
 * starting at the number already held. workingState drops further pulls until the next result sets
 * it back to idle. A tap, guarded by the state flag, goes to clickListener when isAppreciate() is
 * true and otherwise opens PoetrySummaryActivity. presenter, tipsView, state, workingState,
 * clickListener and loadMoreListener are fields of SearchFragmentBase.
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

import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinease.poetry.base.working.WorkingState;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;
import app.core.state.EmptyStateView;
import app.ui.common.util.DelayedFlag;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends SearchFragmentBase {

    /**
     * The adapter reads this same list, and its size is the offset sent with each load-more
     * request.
     */
    public List<SqlPoetry> poetries = new ArrayList<SqlPoetry>();
    public SearchPoetryAdapter poetryAdapter;

    public SearchFragment() {

    }

    /**
     * Only shows the empty-state view, and only while no results are held.
     */
    private void showEmptyStateIfNoRows() {
        if (poetries.size() <= 0) {
            showEmptyState();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, layout_ attributes on the layout's root element are not applied.
        View view = inflater.inflate(R.layout.fragment_search_title, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);

        final SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Only loading more at the bottom is used; pull-down refresh is off.
        smartRefreshLayout.setEnableRefresh(false);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity());
        ballPulseFooter.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        ballPulseFooter.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        smartRefreshLayout.setRefreshFooter(ballPulseFooter);
        this.poetryAdapter = new SearchPoetryAdapter(getActivity(), poetries);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        super.presenter = new EmptyStateView(view.findViewById(R.id.id_empty));
        super.presenter.setText(getActivity().getString(R.string.tips_no_search_result));
        super.tipsView = view.findViewById(R.id.id_search_tips);
        // Sample query shown before the first result arrives; onSearchResult hides it.
        super.tipsView.setText("如：梦游天姥吟留别");

        recyclerView.setAdapter(this.poetryAdapter);
        // Results already held, for example when the view is rebuilt over the same fragment, show
        // at once.
        poetryAdapter.notifyDataSetChanged();
        this.poetryAdapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getGuard, getGuardToDisable and getGuardToRearm all return the same state flag. A tap
                // disables it, and enableDelayed re-arms it later, so quick repeat taps are
                // dropped.
                if (!getGuard(SearchFragment.this).isEnabled()) {
                    return;
                }
                getGuardToDisable(SearchFragment.this).disable();
                getGuardToRearm(SearchFragment.this).enableDelayed();

                if (position <= getPoetries(SearchFragment.this).size() && position >= 0) {
                    SqlPoetry sqlPoetry = (SqlPoetry) getPoetries(SearchFragment.this).get(position);
                    // When isAppreciate() is true the poem goes to clickListener, and no activity
                    // is started from here.
                    if (isAppreciate()) {
                        clickListener.onPoetryClicked(sqlPoetry);
                    } else {
                        Intent intent = new Intent(getActivity(), PoetrySummaryActivity.class);
                        intent.putExtra("poetry", sqlPoetry);
                        startActivity(intent);
                    }
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While a request is in flight, the pull only closes the footer and sends nothing.
                if (getLoadingState(SearchFragment.this).isWorking()) {
                    refreshLayout.finishLoadMore(200);
                    return;
                }
                // Set before sending, so later pulls are dropped until onSearchResult switches
                // back to idle. For example, three quick pulls send one request.
                getWorkingState(SearchFragment.this).toWorkingState();
                // The offset equals the number of poems held; with 20 shown, the request asks for
                // results starting at 20.
                loadMoreListener.onLoadMoreRequested(SearchType.TITLE, getPoetries(SearchFragment.this).size());
                refreshLayout.finishLoadMore(200);
            }
        });
    }

    @Override
    public void onSearchResult(int resultCode, List<SqlPoetry> poetries) {
        // Every result hides the hint and returns to idle, including a clear (-1) or an empty
        // page.
        tipsView.setVisibility(View.GONE);
        super.workingState.toIdleState();
        // A result code of -1 clears every held result.
        if (resultCode == -1) {
            this.poetries.clear();
            poetryAdapter.notifyDataSetChanged();
            return;
        }
        // A null or empty page keeps the rows already shown; the empty state appears only when
        // nothing is held.
        if (poetries == null || poetries.size() <= 0) {
            if (this.poetries.isEmpty()) {
                showEmptyStateIfNoRows();
            }
            return;
        } else if (resultCode == NetworkConstants.NT_EMPTY) {
            showEmptyStateIfNoRows();
            return;
        }

        // Only a non-empty page with any other code reaches here; it is appended after the rows
        // already held.
        hideEmptyState();
        Tips.tipShort(getActivity(), R.string.load_success);
        this.poetries.addAll(poetries);
        poetryAdapter.notifyDataSetChanged();
    }

    public static DelayedFlag getGuard(SearchFragment fragment) {
        return fragment.state;
    }

    public static DelayedFlag getGuardToDisable(SearchFragment fragment) {
        return fragment.state;
    }

    public static DelayedFlag getGuardToRearm(SearchFragment fragment) {
        return fragment.state;
    }

    public static List getPoetries(SearchFragment fragment) {
        return fragment.poetries;
    }

    /**
     * getLoadingState and getWorkingState both return the same WorkingState; the load-more
     * listener checks it through one and sets it through the other.
     */
    public static WorkingState getLoadingState(SearchFragment fragment) {
        return fragment.workingState;
    }

    public static WorkingState getWorkingState(SearchFragment fragment) {
        return fragment.workingState;
    }
}
