package app.search;

/**
 * 加载更多请求监听
 */
public interface LoadMoreRequestListener {
    /**
     * offset is the number of rows already shown, used as the next offset.
     */
    void onLoadMoreRequested(SearchType type, int offset);
}
