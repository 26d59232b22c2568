/*
 * Receives a search's result code and one page of poems.
 */
package app.search;

import com.s.poetry.sqlbean.SqlPoetry;

import java.util.List;

/**
 * 诗词列表加载回调
 */
public interface PoetryListListener {
    void onSearchResult(int resultCode, List<SqlPoetry> data);
}
