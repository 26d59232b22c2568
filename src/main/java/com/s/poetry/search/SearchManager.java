/*
 * Sends paged poetry searches to a remote HTTP service and turns each JSON reply into a
 * SearchResult. The three search methods share one flow. Each builds a query map of val, skip and
 * limit, then calls Network.get2 on a path picked by the field searched. If the reply is not
 * empty, Gson parses it. If the reply is empty or null, the caller gets a fresh SearchResult whose
 * code is 0 and whose data is null. Callers reach the methods through one shared instance, which
 * holds no state.
 */
package com.s.poetry.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sm.chinease.poetry.base.network2.Network;

import java.util.HashMap;
import java.util.Map;

public class SearchManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    public static final SearchManager sInstance = new SearchManager();

    public static SearchManager getInstance() {
        return sInstance;
    }

    /**
     *
     * @param val   查询内容
     * @param skip  分页 跳过的条数
     * @param limit  分页 每页内容数
     */
    public SearchResult searchByAuthor(String val, int skip, int limit) {
        // Returned unchanged when the reply is empty, so callers never get null from this method.
        SearchResult result = new SearchResult();
        Map<String, String> params = new HashMap<>();
        params.put("val", val);
        // skip and limit go out as decimal strings: skip 20 with limit 10 asks for the third page
        // of ten rows.
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String content = Network.get2("https://poetry-api.example:4455/search/by/author", params);
        // TextUtils.isEmpty counts both null and "" as empty.
        if (!TextUtils.isEmpty(content)) {
            // Gson fills code, msg and data by matching JSON field names. A reply that is not
            // valid JSON makes Gson throw instead of returning.
            result = new Gson().fromJson(content, SearchResult.class);
        }
        return result;
    }
    /**
     *
     * @param val   查询内容
     * @param skip  分页 跳过的条数
     * @param limit  分页 每页内容数
     */
    public SearchResult searchByContent(String val, int skip, int limit) {
        // Same flow as searchByAuthor, sent to the content path.
        SearchResult result = new SearchResult();
        Map<String, String> params = new HashMap<>();
        params.put("val", val);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String content = Network.get2("https://poetry-api.example:4455/search/by/content", params);
        if (!TextUtils.isEmpty(content)) {
            result = new Gson().fromJson(content, SearchResult.class);
        }
        return result;
    }

    /**
     *
     * @param val   查询内容
     * @param skip  分页 跳过的条数
     * @param limit  分页 每页内容数
     */
    public SearchResult searchByTitle(String val, int skip, int limit) {
        // Same flow as searchByAuthor, sent to the title path.
        SearchResult result = new SearchResult();
        Map<String, String> params = new HashMap<>();
        params.put("val", val);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String content = Network.get2("https://poetry-api.example:4455/search/by/title", params);
        if (!TextUtils.isEmpty(content)) {
            result = new Gson().fromJson(content, SearchResult.class);
        }
        return result;
    }

}
