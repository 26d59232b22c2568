/*
 * Pages quotes from the repository into a vertical list that supports load-more only, with
 * pull-to-refresh turned off. Each request asks for PAGE_SIZE quotes starting at the number
 * already loaded, so pages append in order. The first page is requested when the view is created,
 * and later pages when the footer triggers. Tapping a quote opens PoetrySummaryActivity with its
 * poem, and a DelayedFlag blocks repeated taps until it re-enables.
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
import app.poetry.loader.PoetryRepository;
import app.poetry.loader.QuoteListCallback;
import app.ui.common.util.DelayedFlag;

import com.s.poetry.sqlbean.SqlQuote;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class QuoteListFragment extends LoadingFragment {


    public PoetryRepository repository = PoetryRepository.getInstance();
    /**
     * Shared with the adapter; the size of this list is the offset of the next page request.
     */
    public List<SqlQuote> quotes = new ArrayList<>();
    public QuoteAdapter quoteAdapter;
    /**
     * While this flag is disabled, item taps are ignored.
     */
    public DelayedFlag clickGuard = new DelayedFlag();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_famous, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindEmptyView(view);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only the footer loads data; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity());
        ballPulseFooter.setNormalColor(getActivity().getResources().getColor(
                com.s.ads.R.color.stamp_color));
        ballPulseFooter.setAnimatingColor(getActivity().getResources().getColor(
                com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballPulseFooter);

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(),
                RecyclerView.VERTICAL, com.s.ads.R.color.setting_divider_color, 11));
        quoteAdapter = new QuoteAdapter(getActivity(), quotes);
        recyclerView.setAdapter(quoteAdapter);
        quoteAdapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The guard is disabled on the first accepted tap and re-enabled later by
                // DelayedFlag, so taps in between are dropped.
                if (!clickGuard.isEnabled()) {
                    return;
                }
                clickGuard.disable();
                clickGuard.enableDelayed();
                if (position > quotes.size() || position < 0) {
                    return;
                }
                SqlQuote quote = quotes.get(position);
                // A quote with no poem attached opens nothing.
                if (quote != null && quote.poetry != null) {
                    Intent intent = new Intent(getActivity(), PoetrySummaryActivity.class);
                    intent.putExtra("poetry", quote.poetry);
                    startActivity(intent);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestMoreQuotes(refreshLayout);
            }
        });

        // The first request starts at offset 0 because the list is still empty.
        requestMoreQuotes(refreshLayout);

    }

    /**
     * The offset is the current list size. For example, with 40 quotes loaded the next request
     * starts at offset 40.
     */
    private void requestMoreQuotes(RefreshLayout refreshLayout) {
        repository.loadQuotes(quotes.size(), PoetryRepository.PAGE_SIZE, new QuoteListCallback() {
            @Override
            public void onLoaded(int status, List<SqlQuote> quotes) {
                // Runs for every status, so the footer animation always stops, after a 300 ms
                // delay.
                refreshLayout.finishLoadMore(300);
                // An empty result means there is nothing more to load; the user is told and the
                // list is left as it is.
                if (status == PoetryRepository.STATUS_EMPTY) {
                    Tips.tipShort(getActivity(), getString(R.string.load_full));
                    return;
                }
                // The callback's parameter shadows the field, so the field has to be qualified
                // with the outer instance.
                QuoteListFragment.this.quotes.addAll(quotes);
                Tips.tipShort(getActivity(), getString(R.string.load_success));
                quoteAdapter.notifyDataSetChanged();
            }
        });
    }
}
