/*
 * Wraps PoetryClusterManager's blocking cluster calls so that UI code gets its results
 * asynchronously. Each public method runs one manager call, or a loop of them, on a background
 * executor: either BackgroundWorker or a heavy TaskManager task. It then posts a Runnable to
 * MainThread that hands the result to the caller's callback, so every callback runs on the main
 * thread after the work ends. Callers share the single eager INSTANCE and its manager and executor
 * fields; no per-call state is kept. Some methods add work on the way back: setting isLiked on
 * each cluster, turning a result code into a user message, or paging until a failure.
 */
package app.net.cluster;

import app.core.BackgroundWorker;
import app.core.MainThread;
import app.resource.ToastHelper;

import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterCommentResult;
import com.s.poetry.poetrycluster.PoetryClusterManager;
import com.s.poetry.poetrycluster.PoetryClusterResult;
import com.s.poetry.poetrycluster.PoetryInClusterResult;
import com.s.poetry.poetrycluster.SinglePoetryClusterResult;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.network2.IBoolCallback;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.task.Task;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class PoetryClusterOperator {
    /**
     * Log tag used by the paging loop in loadAllClusterResults.
     */
    public static final String TAG = "Operator";
    public PoetryClusterManager clusterManager = PoetryClusterManager.getInstance();
    /**
     * Runs most requests; queryClustersByUidLocal and loadAllClusterResults use TaskManager's
     * heavy queue instead.
     */
    public BackgroundWorker workExecutor = BackgroundWorker.getInstance();
    /**
     * Every callback is delivered through this executor rather than on the background thread.
     */
    public MainThread mainExecutor = MainThread.getInstance();
    /**
     * Created when the class loads; getInstance only returns it, so all callers share these
     * fields.
     */
    public static PoetryClusterOperator INSTANCE = new PoetryClusterOperator();

    public static PoetryClusterOperator getInstance() {
        return INSTANCE;
    }

    /**
     * Reads a user's clusters from the local database only, with no paging.
     */
    public void queryClustersByUidLocal(final String uid, final ClusterResultCallback callback) {
        TaskManager.getInstance().postHeavy(new Task() {
            @Override // com.sm.chinease.poetry.base.task.Task, java.lang.Runnable
            public void run() {
                List<PoetryCluster> localClusters = PoetryClusterOperator.this.clusterManager.queryPoetryClusterByUidFromDatabase(uid);
                final PoetryClusterResult result = new PoetryClusterResult();
                // The code is success when at least one cluster is found and empty otherwise.
                // Callers therefore see a user with no clusters as NT_EMPTY, not as a failure.
                result.code = (localClusters.size() > 0 ? NetworkConstants.NT_SUCCESS : NetworkConstants.NT_EMPTY);
                result.data = localClusters;

                // The liked flag of each cluster is checked for the same uid, on the background
                // task, before the result is delivered.
                for (PoetryCluster cluster : result.data) {
                    cluster.isLiked = PoetryClusterOperator.this.clusterManager.isUserLikedThisPoetryCluster(uid, cluster.clusterId);
                }
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {

                    @Override // java.lang.Runnable
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Network query for one page of a user's clusters; the result is passed on unchanged, and the
     * callback must not be null.
     */
    public void queryClustersByUid(final String uid, final int pageIndex, final int pageSize, final ClusterResultCallback callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final PoetryClusterResult result = PoetryClusterOperator.this.clusterManager.queryPoetryClusterByUid(uid, pageIndex, pageSize);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Fetches a user's clusters in pages of 50 on a heavy task, collecting them into a local list.
     */
    public void loadAllClusterResults(final String uid, final IBoolCallback boolCallback) {
        TaskManager.getInstance().postHeavy(new Task() {
            @Override // com.sm.chinease.poetry.base.task.Task, java.lang.Runnable
            public void run() {
                List<PoetryCluster> clusters = new ArrayList<>();
                while (true) {
                    // The pageIndex argument is the number of clusters gathered so far. The first
                    // call asks from 0, and after a full first page the next asks from 50.
                    PoetryClusterResult res = PoetryClusterOperator.this.clusterManager.queryPoetryClusterByUid(uid, clusters.size(), 50);
                    LogImpl.v(PoetryClusterOperator.TAG, "loop code : " + res.code);
                    List<PoetryCluster> poetryClusters = res.data;
                    // The loop leaves only here, on the first result that is not ok. The callback,
                    // if one was given, then receives true, and the gathered list is not passed
                    // on.
                    if (!res.ok()) {
                        PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                if (boolCallback != null) {
                                    boolCallback.onBoolCallback(true);
                                }
                            }
                        });
                        return;
                    } else if (poetryClusters != null) {
                        clusters.addAll(poetryClusters);
                    }
                }
            }
        });
    }

    /**
     * Loads one page of comments for a cluster; the result object goes to the callback as returned
     * by the manager.
     */
    public void queryClusterComments(final String clusterId, final int pageIndex, final int pageSize, final IGeneralLoadedCallback<PoetryClusterCommentResult> callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final PoetryClusterCommentResult result = PoetryClusterOperator.this.clusterManager.queryPoetryClusterComment(clusterId, pageIndex, pageSize);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Loads one page of the poems held in a cluster and delivers it through
     * PoetryInClusterCallback.
     */
    public void queryPoetryInCluster(final String clusterId, final int pageIndex, final int pageSize, final PoetryInClusterCallback callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final PoetryInClusterResult result = PoetryClusterOperator.this.clusterManager.queryPoetryByClusterId(clusterId, pageIndex, pageSize);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }


    /**
     * Adds one poem to a cluster for the given user; the manager's MessageResult is delivered as
     * is, so callers check ok() themselves.
     */
    public void addPoetryToCluster(final String uid, final String clusterId, final String poetryId, final IGeneralLoadedCallback<MessageResult> callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final MessageResult result = PoetryClusterOperator.this.clusterManager.addPoetryToPoetryCluster(uid, clusterId, poetryId);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Removes one poem from a cluster, following the same pattern as addPoetryToCluster.
     */
    public void removePoetryFromCluster(final String uid, final String clusterId, final String poetryId, final IGeneralLoadedCallback<MessageResult> callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final MessageResult result = PoetryClusterOperator.this.clusterManager.deletePoetryFromCluster(uid, clusterId, poetryId);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Loads one page of clusters ranked by thumbs-up; ClusterListFragment passes its current list
     * size as pageIndex and 8 as pageSize.
     */
    public void queryTopClusters(final int pageIndex, final int pageSize, final ClusterResultCallback callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final PoetryClusterResult result = PoetryClusterOperator.this.clusterManager.queryPoetryClusterByThumbsUp(pageIndex, pageSize);
                User user = UserManager.getInstance().currentUser();
                // Liked flags are filled in only when there is data and a user is signed in;
                // otherwise isLiked keeps whatever value the manager returned.
                if (result.data != null && user != null) {
                    for (PoetryCluster cluster : result.data) {
                        cluster.isLiked = PoetryClusterOperator.this.clusterManager.isUserLikedThisPoetryCluster(user.uid, cluster.clusterId);
                    }
                }
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }

                });
            }
        });
    }

    /**
     * 查询用户点赞的 cluster
     */
    @Deprecated
    public void queryLikedClusters(final String uid, final int pageIndex, final int pageSize, final IGeneralLoadedCallback<PoetryClusterResult> callback) {
        // Unpaged-manager form of the liked-cluster query; queryLikedClustersByPage calls the
        // by-page manager method instead.
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final PoetryClusterResult result = PoetryClusterOperator.this.clusterManager.queryLikedPoetryClusters(uid, pageIndex, pageSize);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }

                });
            }
        });
    }

    /**
     * 删除 cluster
     */
    public void deleteCluster(String uid, String clusterId, IGeneralLoadedCallback<MessageResult> callback) {
        // Same background-then-main pattern written with lambdas, which works because uid,
        // clusterId and callback are never reassigned.
        workExecutor.post(() -> {
            final MessageResult result = PoetryClusterOperator.this.clusterManager.deletePoetryCluster(uid, clusterId);
            mainExecutor.post(() -> callback.onLoaded(result));
        });
    }

    /**
     * Loads one page of the clusters a user has liked, using page and size as given.
     */
    public void queryLikedClustersByPage(final String uid, final int page, final int size, final IGeneralLoadedCallback<PoetryClusterResult> callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final PoetryClusterResult result = PoetryClusterOperator.this.clusterManager.queryLikedPoetryClustersByPage(uid, page, size);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }

                });
            }
        });
    }

    /**
     * ClusterAdapter.unlikeCluster calls this and flips isLiked to false only when result.ok() is
     * true.
     */
    public void cancelLikeCluster(final String uid, final String clusterId, final IGeneralLoadedCallback<MessageResult> callback) {
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final MessageResult result = PoetryClusterOperator.this.clusterManager.cancelLikePoetryCluster(uid, clusterId);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }

    // like
    public void likeCluster(final String uid, final String clusterId, final IGeneralLoadedCallback<MessageResult> callback) {
        // ClusterAdapter.likeCluster calls this and flips isLiked to true only when result.ok() is
        // true.
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final MessageResult result = PoetryClusterOperator.this.clusterManager.likePoetryCluster(uid, clusterId);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });

            }
        });
    }

    // comment
    public void commentCluster(final String uid, final String clusterId, final String content, final IGeneralLoadedCallback<MessageResult> callback) {
        // Posts a comment with the given content; the outcome is reported only through the
        // MessageResult.
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final MessageResult result = PoetryClusterOperator.this.clusterManager.commentPoetryCluster(uid, clusterId, content);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }

    // create
    public void createCluster(final String uid, final String name, final String avatar, final String description, final CreateResultCallback callback) {
        // Creates a cluster and turns the manager's result into a success flag and a display
        // string, so callers never see the raw result.
        this.workExecutor.post(new Runnable() {
            @Override
            public void run() {
                final SinglePoetryClusterResult result = PoetryClusterOperator.this.clusterManager.createPoetryCluster(uid, name, avatar, description);
                PoetryClusterOperator.this.mainExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = result.ok();
                        // The message defaults to the failure text or the success text, depending
                        // on ok.
                        String message = !ok ? ToastHelper.getString(R.string.operate_failed_check) : ToastHelper.getString(R.string.summit_success);

                        // The already-exist code replaces only the message and leaves ok as
                        // computed above, so the flag still comes from result.ok().
                        if (result.code == NetworkConstants.NT_ALREAY_EXIST) {
                            message = ToastHelper.getString(R.string.already_exist);
                        }
                        callback.onResult(ok, message);
                    }
                });
            }
        });
    }
}
