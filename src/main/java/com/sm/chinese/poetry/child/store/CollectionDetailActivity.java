package com.sm.chinese.poetry.child.store;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ItemSpacingDecoration;
import app.library.CollectionAdapter;
import app.library.CollectionStore;

import com.s.poetry.sqlbean.SqlCollection;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.PoetryListActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every collection of one kind, opened from a catalogue header: "cid" is the kind number and
 * "cname" its name. The list comes from CollectionStore, which the catalogue fills with each kind's
 * collections, including those the catalogue leaves out.
 */
public class CollectionDetailActivity extends FullScreenActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        initTitleBar();
        setTitleText(getIntent().getStringExtra("cname"));

        int kindId = getIntent().getIntExtra("cid", 0);
        List<SqlCollection> collections = new ArrayList<>();
        List<SqlCollection> kindList = CollectionStore.getInstance().getCollections().get(kindId);
        if (kindList != null) {
            collections.addAll(kindList);
        }

        CollectionAdapter adapter = new CollectionAdapter(this, collections);
        RecyclerView recyclerView = findViewById(R.id.id_collection_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4, 80));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent(this, PoetryListActivity.class);
            intent.putExtra("pt", collections.get(position).collectionId);
            startActivity(intent);
        });
    }
}
