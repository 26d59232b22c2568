/*
 * Receives a PoetryClusterResult; PoetryClusterOperator calls it on the main thread.
 */
package app.net.cluster;

import com.s.poetry.poetrycluster.PoetryClusterResult;

public interface ClusterResultCallback {
    void onResult(PoetryClusterResult result);
}
