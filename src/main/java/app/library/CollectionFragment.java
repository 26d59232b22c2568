/*
 * Shows the repository's poetry collections as a four-column grid grouped by kind, each group led
 * by a header row built here. On view creation it asks the repository to load collections if it
 * holds none, and separately schedules a delayed rebuild that groups, sorts, filters and lays out
 * the list, then refreshes the adapter and hides the loading state. The `collections` list is
 * given to the adapter at construction and is always cleared and refilled in place. Tapping an
 * item opens PoetryListActivity with that item's collectionId.
 */
package app.library;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BackgroundWorker;
import app.core.ItemSpacingDecoration;
import app.core.LoadingFragment;
import app.core.MainThread;
import app.poetry.loader.CategoryNames;
import app.poetry.loader.CollectionListCallback;
import app.poetry.loader.PoetryRepository;

import com.s.poetry.sqlbean.SqlCollection;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinese.poetry.child.PoetryListActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CollectionFragment extends LoadingFragment {

    public static final String TAG = "Collection";
    /**
     * Only kinds 1 to 10 are sorted and laid out in the grid; collections with any other kindId
     * are still grouped into the map but never shown.
     */
    public static final int KIND_COUNT = 10;
    public PoetryRepository store = PoetryRepository.getInstance();
    public CollectionAdapter adapter;
    /**
     * Passed to the adapter in onCreate; buildCollectionList clears and refills this same object
     * rather than assigning a new list.
     */
    public List<SqlCollection> collections = new ArrayList<>();
    /**
     * Keyed by kindId. It is filled on the main thread and then handed to CollectionStore.
     */
    public SparseArray<List<SqlCollection>> collectionsByKind = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the view exists; the delayed rebuild scheduled in onViewCreated is what
        // dismisses it.
        showLoading();
        adapter = new CollectionAdapter(getActivity(), collections);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_total_poetry, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.id_collection_list);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity(), 4, 80));
        recyclerView.setAdapter(adapter);
        // Lets the grid ask the adapter per position how many of the four columns an item takes.
        manager.setSpanSizeLookup(new CollectionSpanSizeLookup(manager, adapter));
        adapter.setOnItemClickListener((v, position) -> {
            // The list is read from the adapter when the tap happens, so the position indexes
            // whatever the adapter holds at that moment.
            List<SqlCollection> datas = adapter.getDatas();
            if (datas == null) {
                return;
            }
            SqlCollection collection = datas.get(position);
            Intent intent = new Intent(getActivity(), PoetryListActivity.class);
            intent.putExtra("pt", collection.collectionId);
            startActivity(intent);
        });
        // Tapping the empty view retries the load, which only fetches if the repository still
        // holds nothing.
        bindEmptyView(view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollectionsIfEmpty();
            }
        });

        // After 200 ms on the background worker, behind any fetch posted there, the build and the
        // adapter refresh go to the main thread 350 ms later, so the grid appears about 550 ms at
        // the earliest.
        BackgroundWorker.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainThread.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildCollectionList();
                        adapter.notifyDataSetChanged();
                        dismissLoading();
                    }
                }, 350);
            }
        }, 200);
        // Runs right away, before the delayed rebuild; its callback only notifies the adapter and
        // does not regroup the data.
        loadCollectionsIfEmpty();
    }

    /**
     * Only fetches when the repository's cached list is empty; otherwise it does nothing.
     */
    private void loadCollectionsIfEmpty() {
        List<SqlCollection> collections = store.getCollections();
        if (collections.isEmpty()) {
            showLoading();
            store.loadCollections(new CollectionListCallback() {
                @Override
                public void onLoaded(int status, List<SqlCollection> collections) {
                    dismissLoading();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Example: items (kind 2, id 5, cover "1"), (kind 2, id 2100) and (kind 3, id 7, cover "0")
     * give the map {2:[id 5], 3:[id 7]} and the grid [header 2, id 5, header 3]. Id 2100 is
     * skipped, and id 7 is dropped by the cover filter while its header stays.
     */
    private void buildCollectionList() {
        List<SqlCollection> collections = store.getCollections();
        collectionsByKind.clear();
        for (SqlCollection collection : collections) {
            // Ids of 2000 and above are left out of both the grid and the map given to
            // CollectionStore.
            if (collection.collectionId >= 2000) {
                continue;
            }
            int kindId = collection.kindId;
            List<SqlCollection> kindList = collectionsByKind.get(kindId);;
            if (kindList == null) {
                kindList = new ArrayList<>();
                collectionsByKind.put(kindId, kindList);
            }
            kindList.add(collection);
        }
        for (int i = 1; i <= KIND_COUNT; i++) {
            // A kind with no collections gets neither a sort nor, below, a header.
            if (collectionsByKind.get(i) == null) {
                continue;
            }
            // Both childOrder values must be non-zero to be compared; otherwise order decides. For
            // example, childOrder 3 vs 1 puts the second first, while childOrder 0 vs 5 falls back
            // to comparing order.
            Collections.sort(collectionsByKind.get(i), (o1, o2) -> {
                if (o1 == null || o2 == null) {
                    LogImpl.d(TAG, "collection is null");
                    return - 1;
                }
                if (o1.childOrder != 0 && o2.childOrder != 0) {
                    return Integer.compare(o1.childOrder, o2.childOrder);
                }
                return Integer.compare(o1.order, o2.order);
            });
        }
        this.collections.clear();

        int prevKind = 0;
        for (int i = 1; i <= KIND_COUNT; i++) {
            if (collectionsByKind.get(i) == null) {
                continue;
            }
            if (prevKind != i) {
                // A header carries kindId -1, which spares it from the cover filter below, and the
                // kind number as its collectionId.
                this.collections.add(createHeader(CategoryNames.getCategoryName(i), i));
                LogImpl.d(TAG, "NAME : " + collectionsByKind.get(i).get(0).name);
                prevKind = i;
            }
            List<SqlCollection> kindList = collectionsByKind.get(i);
            this.collections.addAll(kindList);
        }
        // Drops every non-header whose cover is not the string "1". This runs after the headers
        // are added, so a header stays even if all its items are removed.
        Iterator<SqlCollection> iterator = this.collections.iterator();
        while (iterator.hasNext()) {
            SqlCollection collection = iterator.next();
            if (!TextUtils.equals("1", collection.cover)
            && collection.kindId != -1) {
                iterator.remove();
            }
        }
        // The map given here has no headers and no cover filtering, so it can include collections
        // that the grid hides.
        CollectionStore.getInstance().setCollections(collectionsByKind);
    }

    private SqlCollection createHeader(String text, int id) {
        SqlCollection collection = new SqlCollection();
        collection.name = text;
        collection.kindId = -1;
        collection.collectionId = id;
        return collection;
    }

    /**
     * Items of view type 1 fill the whole four-column row; every other item takes one column.
     */
    public static class CollectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public GridLayoutManager manager;
        public RecyclerView.Adapter adapter;

        public CollectionSpanSizeLookup(GridLayoutManager manager, RecyclerView.Adapter adapter) {
            this.manager = manager;
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.getItemViewType(position) == 1) {
                return 4;
            } else {
                return 1;
            }
        }
    }

}
