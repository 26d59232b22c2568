/*
 * Receives a PoetryInClusterResult from PoetryClusterOperator on the main thread.
 */
package app.net.cluster;

import com.s.poetry.poetrycluster.PoetryInClusterResult;

public interface PoetryInClusterCallback {
    void onResult(PoetryInClusterResult result);
}
