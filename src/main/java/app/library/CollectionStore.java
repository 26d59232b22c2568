/*
 * Holds one map from int keys to lists of collections in a single static instance. Callers replace
 * the whole map with setCollections and read it back with getCollections.
 */
package app.library;

import android.util.SparseArray;

import com.s.poetry.sqlbean.SqlCollection;

import java.util.List;

public class CollectionStore {

    public static CollectionStore instance = new CollectionStore();

    public static CollectionStore getInstance() {
        return instance;
    }

    /**
     * Starts as an empty SparseArray, so readers get an empty map rather than null until another
     * map is set.
     */
    public SparseArray<List<SqlCollection>> collections;

    public CollectionStore() {
        this.collections = new SparseArray<List<SqlCollection>>();
    }

    public void setCollections(SparseArray<List<SqlCollection>> collections) {
        this.collections = collections;
    }

    public SparseArray<List<SqlCollection>> getCollections() {
        return this.collections;
    }
}
