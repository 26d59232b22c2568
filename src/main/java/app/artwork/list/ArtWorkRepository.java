/*
 * Posts each ArtWorkManager call as a task and hands its result back to a caller's callback
 * through MainThread.post. The two list loads use BackgroundWorker and mark each returned item's
 * isLiked for the current user. The other operations use TaskManager.postLight. Write operations
 * (like, unlike, post, comment) first check network and login with the guards. If either check
 * fails they return without ever invoking the callback.
 */
package app.artwork.list;

import android.content.Context;

import app.core.BackgroundWorker;
import app.core.MainThread;
import app.ui.common.util.LoginGuard;
import app.ui.common.util.NetworkGuard;

import com.s.poetry.artwork.ArtWork;
import com.s.poetry.artwork.ArtWorkCommentResult;
import com.s.poetry.artwork.ArtWorkManager;
import com.s.poetry.artwork.ArtWorkResult;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.task.Task;
import com.sm.chinease.poetry.base.task.TaskManager;

import java.util.List;

public class ArtWorkRepository {
    public ArtWorkManager artWorkManager;
    /**
     * Created eagerly and returned by getInstance. The constructor is public, so other instances
     * can still be made.
     */
    public static ArtWorkRepository instance = new ArtWorkRepository();

    public ArtWorkRepository() {
        artWorkManager = ArtWorkManager.getInstance();
    }

    public static ArtWorkRepository getInstance() {
        return instance;
    }

    /**
     * Queries up to count items newer than time. For a logged-in user it then makes one
     * isArtWorkLiked call per returned item, so 3 items cost 3 extra lookups, before posting the
     * code and data to the callback.
     */
    public void loadNewerArtWorks(long time, int count, ArtWorkLoadCallback callback) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArtWorkResult result = artWorkManager.queryArtWorkNewer(time, count);
                User user = UserManager.getInstance().currentUser();
                List<ArtWork> data = result.data;
                // With no logged-in user, items keep whatever isLiked value the query produced.
                if (data != null && user != null) {
                    for (ArtWork artWork : data) {
                        artWork.isLiked = artWorkManager.isArtWorkLiked(user.uid, artWork._id);
                    }
                }
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Delivers result.data, the same list whose items were just marked.
                        callback.onResult(result.code, result.data);
                    }
                });
            }
        });
    }

    /**
     * Same steps as loadNewerArtWorks, but it calls queryArtWorkOlder.
     */
    public void loadOlderArtWorks(long time, int count, ArtWorkLoadCallback callback) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArtWorkResult result = artWorkManager.queryArtWorkOlder(time, count);
                User user = UserManager.getInstance().currentUser();
                List<ArtWork> data = result.data;
                if (data != null && user != null) {
                    for (ArtWork artWork : data) {
                        artWork.isLiked = artWorkManager.isArtWorkLiked(user.uid, artWork._id);
                    }
                }
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result.code, result.data);
                    }
                });
            }
        });
    }

    /**
     * The guards run on the calling thread with the given context. When either fails, the method
     * returns and the callback is never called, so callers must not wait on it.
     */
    public void likeArtWork2(Context context, String artWorkId,
                             LikeCallback callback) {
        if (!NetworkGuard.checkNetwork(context)) {
            return;
        }
        if (!LoginGuard.isLoggedIn(context)) {
            return;
        }
        // The user is read once, after the login check, and the posted task uses that captured
        // value.
        final User user = UserManager.getInstance().currentUser();
        TaskManager.getInstance().postLight(new Task() {
            @Override
            public void run() {
                boolean result = artWorkManager.likeArtWork(user.uid, artWorkId);
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Mirrors likeArtWork2, including the silent return when a guard fails, but calls
     * cancelLikeArtWork.
     */
    public void cancelLikeArtWork2(Context context, String artWorkId,
                                   CancelLikeCallback callback) {
        if (!NetworkGuard.checkNetwork(context)) {
            return;
        }
        if (!LoginGuard.isLoggedIn(context)) {
            return;
        }
        final User user = UserManager.getInstance().currentUser();
        TaskManager.getInstance().postLight(new Task() {
            @Override
            public void run() {
                boolean result = artWorkManager.cancelLikeArtWork(user.uid, artWorkId);
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Same guard-then-post pattern; images is passed to postArtWorkWithImages as given.
     */
    public void postArtWorkWithImages2(Context context, String content, List<String> images,
                                       PostCallback callback) {
        if (!NetworkGuard.checkNetwork(context)) {
            return;
        }
        if (!LoginGuard.isLoggedIn(context)) {
            return;
        }
        final User user = UserManager.getInstance().currentUser();
        TaskManager.getInstance().postLight(new Task() {
            @Override
            public void run() {
                boolean result = artWorkManager.postArtWorkWithImages(user.uid, content, images);
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Attaches the current user, when one is logged in, to the returned items that user authored.
     */
    @Deprecated
    public void queryLikedArtWork(String uid, int offset, int length,
                                  IGeneralLoadedCallback<ArtWorkResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            ArtWorkResult result = artWorkManager.queryLikedArtWork(uid, offset, length);
            User user = UserManager.getInstance().currentUser();

            List<ArtWork> data = result.data;
            if (data != null && user != null) {
                for (ArtWork artWork : data) {
                    // Items by other authors are left unchanged.
                    if (user.uid.equals(artWork.uid)) {
                        artWork.user = user;
                    }
                }
            }
            MainThread.getInstance().post(() -> {
                callback.onLoaded(result);
            });
        });
    }

    /**
     * Unlike queryLikedArtWork, this passes the result through without attaching any user.
     */
    public void queryLikedArtWorkByPage(String uid, int page, int size,
                                        IGeneralLoadedCallback<ArtWorkResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            ArtWorkResult result = artWorkManager.queryLikedArtWorkByPage(uid, page, size);
            MainThread.getInstance().post(() -> {
                callback.onLoaded(result);
            });
        });
    }

    /**
     * Assigns the current user to every returned item without comparing uids, so the author shown
     * is correct only when uid is the logged-in user's.
     */
    public void querySelfCreatedArtWork2(String uid, int page, int size,
                                        IGeneralLoadedCallback<ArtWorkResult> callback) {
        TaskManager.getInstance().postLight(new Task() {
            @Override
            public void run() {
                ArtWorkResult result = artWorkManager.querySelfCreatedArtWork(uid, page, size);
                User user = UserManager.getInstance().currentUser();

                List<ArtWork> data = result.data;
                if (data != null && user != null) {
                    for (ArtWork artWork : data) {
                        artWork.user = user;
                    }
                }
                MainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Same guard-then-post pattern as likeArtWork2. Here a Task, not a plain Runnable, is posted
     * to MainThread.
     */
    public void commentArtWork2(Context context, String id, String content, CommentPostCallback callback) {
        if (!NetworkGuard.checkNetwork(context)) {
            return;
        }
        if (!LoginGuard.isLoggedIn(context)) {
            return;
        }
        final User user = UserManager.getInstance().currentUser();
        TaskManager.getInstance().postLight(new Task() {
            @Override
            public void run() {
                boolean result = artWorkManager.commentArtWork(user.uid, id, content);
                MainThread.getInstance().post(new Task() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * No guards here: it queries one page of comments and delivers the ArtWorkCommentResult
     * unchanged.
     */
    public void queryCommentForArtWork2(String id, int page, int size, CommentQueryCallback callback) {
        TaskManager.getInstance().postLight(new Task() {
            @Override
            public void run() {
                ArtWorkCommentResult result = artWorkManager.queryCommentForArtWork(id, page, size);
                MainThread.getInstance().post(new Task() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * No network or login check is made; artWorkId and uid go straight to deleteArtWork, and the
     * MessageResult comes back through MainThread.
     */
    public void deleteArtWork(String artWorkId, String uid, IGeneralLoadedCallback<MessageResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            MessageResult result = artWorkManager.deleteArtWork(artWorkId, uid);
            MainThread.getInstance().post(() -> {
                callback.onLoaded(result);
            });
        });
    }

    /**
     * images is a single String here, unlike the List taken by postArtWorkWithImages2, and is
     * passed through unchanged.
     */
    public void modifyArtWork(String id, String content, String images, IGeneralLoadedCallback<MessageResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            MessageResult result = artWorkManager.modifyArtWork(id, content, images);
            MainThread.getInstance().post(() -> {
                callback.onLoaded(result);
            });
        });
    }
}
