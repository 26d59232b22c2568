package app.preload;

import app.net.cluster.PoetryClusterOperator;

import com.sm.chinease.poetry.base.network2.IBoolCallback;

/**
 * 缓存预取器
 */
public class CachePrefetcher {
    
    /**
     * 预取缓存
     */
    public static void prefetch(final String uid) {
        // 预取聚类结果
        PoetryClusterOperator.getInstance().loadAllClusterResults(uid, (IBoolCallback) null);
    }
}
