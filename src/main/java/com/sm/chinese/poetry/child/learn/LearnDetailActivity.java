/*
 * Shows a paged list of poems for the list kind picked by the "type" intent extra: 2 is the learn
 * plan, 3 is already learned and 4 is read history. Each load asks PoetryRepository for the next
 * page, using the current list size as the offset, and appends it to the shared poetries list that
 * the adapter draws from. A tap opens the poem's summary. A long press opens a menu for that list
 * kind; after the repository callback it drops the item from the list and refreshes. Only types 2,
 * 3 and 4 load data or show a menu.
 */
package com.sm.chinese.poetry.child.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.learn.LearnPlanResult;
import app.learn.PoetryRepository;
import app.learn.PoetryListAdapter;
import app.resource.ToastHelper;
import app.ui.common.util.DialogUtils;

import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class LearnDetailActivity extends FullScreenActivity{

    /**
     * Number of poems asked for per load; the offset is always poetries.size().
     */
    public static final int PAGE_SIZE = 10;
    public RefreshLayout refreshLayout;

    /**
     * The same instance is handed to the adapter, so adding or removing here and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    public List<SqlPoetry> poetries = new ArrayList<>();
    public PoetryListAdapter adapter;
    public View emptyView;
    /**
     * Only ever makes the empty view visible, never hides it. It is called from the load callbacks
     * alone, so it shows only when a page comes back empty and nothing has been loaded.
     */
    private void updateEmptyView() {
        if(poetries.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // 2: learn plan, 3: already learned, 4: read history
    public int listType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_detail);
        emptyView = findViewById(R.id.id_empty);
        emptyView.setVisibility(View.GONE);

        // Defaults to 0 when the extra is missing.
        listType = getIntent().getIntExtra("type", 0);

        // Any value other than 2 or 4, including 0, gets the already-learned title.
        if(listType == 2){
            setPageTitle(ToastHelper.getString(R.string.learn_plan));
        } else if(listType == 4){
            setPageTitle(ToastHelper.getString(R.string.read_history));
        }else{
            setPageTitle(ToastHelper.getString(R.string.already_learned));
        }
        initTitleBar();

        this.refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the load-more footer is the only way to fetch further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        BallPulseFooter footer = new BallPulseFooter(this);
        footer.setNormalColor(getResources().getColor(R.color.stamp_color));
        footer.setAnimatingColor(getResources().getColor(R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);

        RecyclerView rv = findViewById(R.id.id_poetry_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoetryListAdapter(this, poetries);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, PoetrySummaryActivity.class);
            // position indexes poetries directly, which matches the adapter's order because both
            // share the list.
            intent.putExtra("poetry", poetries.get(position));
            startActivity(intent);
        });
        adapter.setOnItemLongClickListener((view, position) -> showItemMenu(position));

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMoreByType();
        });

        // Loads the first page at offset 0.
        loadMoreByType();
    }

    /**
     * A null entry is ignored, and a listType outside 2, 3 and 4 shows no menu.
     */
    private void showItemMenu(int position) {
        SqlPoetry item = poetries.get(position);
        if (item == null) return;
        if (listType == 2) {
            showPlanItemMenu(item);
        } else if (listType == 4) {
            showReadHistoryMenu(item);
        } else if(listType == 3){
            showAlreadyLearnedMenu(item);
        }
    }

    /**
     * Option 0 deletes after confirmation. Option 1 first removes the poem from the plan and marks
     * it learned only inside that callback, so both repository calls finish before the item leaves
     * the list.
     */
    private void showPlanItemMenu(SqlPoetry poetry) {
        DialogUtils.showListDialog(this, new String[]{"删除", "标记为已学"}, index -> {
            if (index == 0) {
                DialogUtils.showConfirm(this, "确定删除吗?", confirmed -> {
                    if (confirmed) {
                        PoetryRepository.getInstance().removeFromLearnPlan(poetry, result -> {
                            // List.remove(Object) drops the first element equal to poetry. The
                            // callback's result is not read.
                            poetries.remove(poetry);
                            adapter.notifyDataSetChanged();
                        });
                    }
                });
            } else if (index == 1) {
                PoetryRepository.getInstance().removeFromLearnPlan(poetry, result -> {
                    PoetryRepository.getInstance().markAsLearned(poetry, markResult -> {
                        poetries.remove(poetry);
                        adapter.notifyDataSetChanged();
                    });
                });
            }
        });
    }

    /**
     * Offers only deletion from the learned list, behind a confirmation dialog.
     */
    private void showAlreadyLearnedMenu(SqlPoetry poetry) {
        DialogUtils.showListDialog(this, new String[]{"删除"}, index -> {
            if (index == 0) {
                DialogUtils.showConfirm(this, "确定删除吗?", confirmed -> {
                    if (confirmed) {
                        PoetryRepository.getInstance().removeFromLearned(poetry, result -> {
                            poetries.remove(poetry);
                            adapter.notifyDataSetChanged();
                        });
                    }
                });
            }
        });
    }

    /**
     * Offers only deletion from the read history, behind a confirmation dialog.
     */
    private void showReadHistoryMenu(SqlPoetry poetry) {
        DialogUtils.showListDialog(this, new String[]{"删除"}, index -> {
            if (index == 0) {
                DialogUtils.showConfirm(this, "确定删除吗?", confirmed -> {
                    if (confirmed) {
                        PoetryRepository.getInstance().removeFromHistory(poetry, result -> {
                            poetries.remove(poetry);
                            adapter.notifyDataSetChanged();
                        });
                    }
                });
            }
        });
    }

    private void loadMoreByType() {
        if(listType == 2){
            loadLearnPlan();
        }else if(listType == 4){
            loadReadHistory();
        }else if(listType == 3){
            loadAlreadyLearned();
        }
    }

    /**
     * Offset example: after two full pages poetries.size() is 20, so this asks for items 20 to 29;
     * deleting one first makes the offset 19.
     */
    private void loadLearnPlan() {
        PoetryRepository.getInstance().loadLearnPlan(
                poetries.size(), PAGE_SIZE,
                (LearnPlanResult result) -> {
                    // Ends the footer's loading animation with a 200 ms delay on every response.
                    refreshLayout.finishLoadMore(200);
                    // An empty page reports that everything is loaded and stops; a non-empty
                    // result whose list is null appends nothing.
                    if (result.empty()) {
                        Tips.tipShort(this, R.string.load_full);
                        updateEmptyView();
                        return;
                    }
                    List<SqlPoetry> newPoetries = result.poetries;
                    if (newPoetries != null) {
                        poetries.addAll(newPoetries);
                        adapter.notifyDataSetChanged();
                    }
                }
        );
    }
    /**
     * Same paging and empty handling as the learn plan, against the learned poems.
     */
    private void loadAlreadyLearned() {
        PoetryRepository.getInstance().loadLearnedPoetries(poetries.size(), PAGE_SIZE, result -> {
            refreshLayout.finishLoadMore(200);
            if (result.empty()) {
                Tips.tipShort(this, R.string.load_full);
                updateEmptyView();
                return;
            }
            List<SqlPoetry> newPoetries = result.poetries;
            if (newPoetries != null) {
                poetries.addAll(newPoetries);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void loadReadHistory() {
        PoetryRepository.getInstance().loadReadHistory(poetries.size(), PAGE_SIZE,
                result -> {
                    refreshLayout.finishLoadMore(200);
                    if (result.empty()) {
                        Tips.tipShort(this, R.string.load_full);
                        updateEmptyView();
                        return;
                    }
                    // Read history returns its rows in entries rather than poetries.
                    List<SqlPoetry> newPoetries = result.entries;
                    if (newPoetries != null) {
                        poetries.addAll(newPoetries);
                        adapter.notifyDataSetChanged();
                    }
                });
    }




}
