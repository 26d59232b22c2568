/*
 * Receives a search's code and rows, which PoetrySearchRepository posts through its main-thread
 * poster.
 */
package app.search;

import com.s.poetry.sqlbean.SqlPoetry;

import java.util.List;

/**
 * 搜索结果回调
 */
public interface SearchResultCallback {
    void onResult(int resultCode, List<SqlPoetry> data);
}
