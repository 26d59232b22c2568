/*
 * Runs title, content and author searches on a background worker and hands each result to the
 * callback through the main-thread poster. Each search first checks connectivity. Offline, it
 * queries the local database and makes the code NT_EMPTY or NT_SUCCESS from whether rows came
 * back. Online, it passes the server search's code and data through. Only the title search falls
 * back to the local database when the server returns no data. One shared instance serves all
 * callers.
 */
package app.search;

import android.content.Context;

import app.core.BackgroundWorker;
import app.core.MainThread;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.search.SearchManager;
import com.s.poetry.search.SearchResult;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.NetworkConstants;

import java.util.List;

/**
 * 诗词搜索数据仓库
 * 负责协调本地数据库和网络搜索，提供统一的数据访问接口
 */
public class PoetrySearchRepository {

    public static final int PAGE_SIZE = 12;
    public static final PoetrySearchRepository INSTANCE = new PoetrySearchRepository();
    
    public BackgroundWorker executor;
    public MainThread uiPoster;
    public PoetryDatabase database;

    /**
     * Runs when INSTANCE is created as the class loads, taking the worker, main-thread poster and
     * database from their own singletons.
     */
    public PoetrySearchRepository() {
        executor = BackgroundWorker.getInstance();
        uiPoster = MainThread.getInstance();
        database = PoetryDatabase.getInstance();
    }

    public static PoetrySearchRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 根据标题搜索诗词
     * @param context Context
     * @param keyword 搜索关键词
     * @param offset 偏移量（用于分页加载）
     * @param limit 每页数量
     * @param callback 搜索结果回调
     */
    public void searchByTitle(Context context, String keyword, int offset, int limit, SearchResultCallback callback) {
        // Database and network work stays off the main thread. The callback is posted back through
        // uiPoster so it may touch views.
        executor.post(new Runnable() {
            @Override
            public void run() {
                // 检查网络状态
                if (!NetworkUtil.hasNetwork(context)) {
                    // 无网络时从本地数据库搜索
                    final List<SqlPoetry> localResults = database.queryByTitle(keyword, offset, limit);
                    uiPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            // The code depends only on row count. Three local rows give NT_SUCCESS
                            // with those rows; none gives NT_EMPTY with an empty list.
                            callback.onResult(localResults.isEmpty() ? NetworkConstants.NT_EMPTY : NetworkConstants.NT_SUCCESS, localResults);
                        }
                    });
                } else {
                    // 有网络时从服务器搜索
                    final SearchResult result = SearchManager.getInstance().searchByTitle(keyword, offset, limit);
                    // 网络搜索失败时回退到本地数据库
                    if (result.data == null) {
                        // Only data is replaced. result.code keeps the server's value, so the
                        // callback can get the server's code together with local rows.
                        result.data = database.queryByTitle(keyword, offset, limit);
                    }
                    uiPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code and data are read on the main thread after the worker has
                            // finished setting them.
                            callback.onResult(result.code, result.data);
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据内容搜索诗词
     * @param context Context
     * @param keyword 搜索关键词
     * @param offset 偏移量（用于分页加载）
     * @param limit 每页数量
     * @param callback 搜索结果回调
     */
    public void searchByContent(Context context, String keyword, int offset, int limit, SearchResultCallback callback) {
        // Same flow as the title search, except that server data is passed on as returned, with no
        // local fallback. Null data reaches the callback as null, which the fragments treat as no
        // rows.
        executor.post(new Runnable() {
            @Override
            public void run() {
                // 检查网络状态
                if (!NetworkUtil.hasNetwork(context)) {
                    // 无网络时从本地数据库搜索
                    final List<SqlPoetry> localResults = database.queryByContent(keyword, offset, limit);
                    uiPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(localResults.isEmpty() ? NetworkConstants.NT_EMPTY : NetworkConstants.NT_SUCCESS, localResults);
                        }
                    });
                } else {
                    // 有网络时从服务器搜索
                    final SearchResult result = SearchManager.getInstance().searchByContent(keyword, offset, limit);
                    // The server's code and data go to the callback unchanged.
                    uiPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result.code, result.data);
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据作者搜索诗词
     * @param context Context
     * @param keyword 搜索关键词
     * @param offset 偏移量（用于分页加载）
     * @param limit 每页数量
     * @param callback 搜索结果回调
     */
    public void searchByAuthor(Context context, String keyword, int offset, int limit, SearchResultCallback callback) {
        // Offline, it queries the local author index and derives the code from the row count.
        // Online, the server's code and data are passed on as they are, with no local fallback.
        executor.post(new Runnable() {
            @Override
            public void run() {
                // 检查网络状态
                if (!NetworkUtil.hasNetwork(context)) {
                    // 无网络时从本地数据库搜索
                    final List<SqlPoetry> localResults = database.queryByAuthor(keyword, offset, limit);
                    uiPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(localResults.isEmpty() ? NetworkConstants.NT_EMPTY : NetworkConstants.NT_SUCCESS, localResults);
                        }
                    });
                } else {
                    // 有网络时从服务器搜索
                    final SearchResult result = SearchManager.getInstance().searchByAuthor(keyword, offset, limit);
                    uiPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result.code, result.data);
                        }
                    });
                }
            }
        });
    }
}
