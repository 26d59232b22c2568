package app.preload;

import app.net.cluster.PoetryClusterOperator;

/**
 * 缓存预取器
 */
public class CachePrefetcher {
    
    /**
     * 预取缓存
     */
    public static void prefetch(final String uid) {
        // 预取聚类结果
        PoetryClusterOperator.getInstance().loadAllClusterResults(uid, null);
    }
}
