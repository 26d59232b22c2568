/*
 * Shows the learning screen: a stats header, then plan, history and learned sections of five
 * poetry slots each. onCreate posts a skeleton of nineteen items to the main thread. onViewCreated
 * attaches a LearnAdapter over the same items list. Each onResume starts three repository loads
 * and a read-count load. Every callback runs on the main thread and writes into existing items in
 * place instead of adding rows, so positions stay where LearnAdapter.getItemViewType expects them.
 */
package app.learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadingFragment;
import app.core.MainThread;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.task.Task;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends LoadingFragment {
    public static final String TAG = "LearnFragment";

    public static final int TYPE_DAYS_HEADER = 1;
    public static final int TYPE_PLAN_HEADER = 2;
    /**
     * The 20, 30 and 40 item codes live only in LearnItem.type; the adapter gives all such rows
     * the view type TYPE_ITEM.
     */
    public static final int TYPE_PLAN_ITEM = 20;
    public static final int TYPE_LEARNED_HEADER = 3;
    public static final int TYPE_LEARNED_ITEM = 30;
    public static final int TYPE_HISTORY_HEADER = 4;
    public static final int TYPE_HISTORY_ITEM = 40;
    public static final int TYPE_ITEM = 5;
    public static final int TYPE_OTHER = 5;

    public RecyclerView recyclerView;
    public LearnAdapter adapter;
    /**
     * This same list is passed to LearnAdapter, and the loads change its elements rather than its
     * length.
     */
    public List<LearnItem> items = new ArrayList<>();

    private void loadItems() {
        // Builds the fixed skeleton on the main thread, which reads the list, posted ahead of any
        // load result. The order must match LearnAdapter.getItemViewType: positions 0 and 1, 2-6
        // plan, 7 header, 8-12 history, 13 header, 14-18 learned.
        MainThread.getInstance().post(new Task() {
            @Override
            public void run() {
                items.add(LearnItem.createDaysHeader());
                items.add(LearnItem.createPlanHeader());
                items.add(LearnItem.createPlanItem(null));
                items.add(LearnItem.createPlanItem(null));
                items.add(LearnItem.createPlanItem(null));
                items.add(LearnItem.createPlanItem(null));
                items.add(LearnItem.createPlanItem(null));
                items.add(LearnItem.createHistoryHeader());
                items.add(LearnItem.createHistoryItem(null));
                items.add(LearnItem.createHistoryItem(null));
                items.add(LearnItem.createHistoryItem(null));
                items.add(LearnItem.createHistoryItem(null));
                items.add(LearnItem.createHistoryItem(null));
                items.add(LearnItem.createLearnedHeader());
                items.add(LearnItem.createLearnedItem(null));
                items.add(LearnItem.createLearnedItem(null));
                items.add(LearnItem.createLearnedItem(null));
                items.add(LearnItem.createLearnedItem(null));
                items.add(LearnItem.createLearnedItem(null));

                // The change notification is posted to run after it.
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.postDelayNotifyDataSetChanged(recyclerView);
                    }
                });
            }
        });
    }

    private void loadLearnPlan() {
        // Offset 0 and count 5 match the five plan slots in the skeleton; a larger count would
        // only be dropped by fillItemsOfType.
        PoetryRepository.getInstance().loadLearnPlan(0, 5, new IGeneralLoadedCallback<LearnPlanResult>() {
            @Override
            public void onLoaded(LearnPlanResult result) {
                // Runs on the main thread because the repository posts its result there.
                fillItemsOfType(result.poetries, TYPE_PLAN_ITEM);
            }
        });
    }

    private void loadReadHistory() {
        PoetryRepository.getInstance().loadReadHistory(0, 5, new IGeneralLoadedCallback<ReadHistoryResult>() {
            @Override
            public void onLoaded(ReadHistoryResult result) {
                fillItemsOfType(result.entries, TYPE_HISTORY_ITEM);
            }
        });
    }

    private void loadLearned() {
        PoetryRepository.getInstance().loadLearnedPoetries(0, 5, new IGeneralLoadedCallback<AlreadyLearnedResult>() {
            @Override
            public void onLoaded(AlreadyLearnedResult result) {
                fillItemsOfType(result.poetries, TYPE_LEARNED_ITEM);
            }
        });
    }

    /**
     * Walks items in order and gives the i-th slot of the given type the i-th poetry. Example:
     * three plan poems fill positions 2, 3 and 4, while positions 5 and 6 are set to null and show
     * three dots. Extra poems beyond the slot count are ignored. If the skeleton has not been
     * added yet, nothing changes.
     */
    private void fillItemsOfType(List<SqlPoetry> poetries, int type) {
        if (poetries == null) {
            // A null list leaves the slots and the adapter untouched, so earlier values stay on
            // screen.
            return ;
        }
        int count = poetries.size();
        int i = 0;
        for (LearnItem item : items) {
            if (item.type == type) {
                // Clearing slots past the count stops poems that have since left the list from
                // staying visible after a reload.
                if (i >= count) {
                    item.poetry = null;
                } else {
                    item.poetry = poetries.get(i++);
                }
            }
        }
        // The adapter is null until onViewCreated, so an early result updates only the data.
        if (this.adapter != null)
            this.adapter.postDelayNotifyDataSetChanged(this.recyclerView);
    }

    /**
     * Keeps the stats in the extra of item 0, the days header, and reuses an existing LearnStats
     * object rather than making a new one on each resume.
     */
    private void refreshLearnDays() {
        LearnStatsHelper.getInstance().loadReadCount(readCount -> {
            // The callback can arrive before the skeleton is posted, and then there is no header
            // to update.
            if (items.size() <= 0) {
                return ;
            }
            LearnItem item = items.get(0);
            LearnStatsHelper.LearnStats stats;
            if (item.extra != null) {
                stats = (LearnStatsHelper.LearnStats) item.extra;
            } else {
                stats = new LearnStatsHelper.LearnStats();
            }
            stats.readCount = readCount;
            // The total-days value is read from preferences on the main thread each time the count
            // arrives.
            stats.totalDays = LearnStatsHelper.getInstance().getTotalDays(getActivity());
            item.extra = stats;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skeleton is built once per fragment instance, while onResume refills its slots on
        // every resume.
        loadItems();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learn, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.id_learn_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list filled by loadItems, so the posted skeleton and later fills
        // show up without copying.
        this.adapter = new LearnAdapter(view.getContext(), items);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the detail or summary screens show when the
        // user returns.
        loadReadHistory();
        loadLearnPlan();
        loadLearned();
        refreshLearnDays();
    }
}
