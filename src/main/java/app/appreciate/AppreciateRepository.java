/*
 * Wraps each AppreciateManager call in a task posted to TaskManager's light queue and hands the
 * result to MainThread, so callers receive their callback there rather than on the task that did
 * the network work. Every method follows that shape and returns at once; results arrive only
 * through the callback, in whatever order the tasks finish. The shared instance keeps no fields of
 * its own. loadComments also turns the raw JSON response into Comment objects before replying.
 */
package app.appreciate;

import android.text.TextUtils;

import app.core.MainThread;
import app.ui.explore.BooleanCallback;

import com.google.gson.Gson;
import com.s.poetry.appreciate.AppreciateManager;
import com.s.poetry.appreciate.AppreciateResult;
import com.s.poetry.bean.Comment;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.JsonResp;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.task.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppreciateRepository {

    public static final String TAG = "Appreciate";
    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static AppreciateRepository INSTANCE = new AppreciateRepository();

    public static AppreciateRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The callback gets the manager's boolean for whether the post went through.
     */
    public void postAppreciate2(String uid, String title, String content, PostAppreciateCallback callback) {
        TaskManager.getInstance().postLight(() -> {
            boolean result = AppreciateManager.getInstance().postAppreciate(uid, title, content);
            MainThread.getInstance().post(() -> callback.onPosted(result));
        });
    }

    public void loadSelfCreated(String uid, int page, int size, IGeneralLoadedCallback<AppreciateResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            AppreciateResult result = AppreciateManager.getInstance().querySelfCreatedAppreciate(uid, page, size);
            MainThread.getInstance().post(() -> callback.onLoaded(result));
        });
    }

    public void deleteAppreciate2(String uid, String aid, IGeneralLoadedCallback<MessageResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            MessageResult result = AppreciateManager.getInstance().deleteAppreciate(uid, aid);
            MainThread.getInstance().post(() -> callback.onLoaded(result));
        });
    }

    public void modifyAppreciate(String uid, String aid, String content, IGeneralLoadedCallback<MessageResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            MessageResult result = AppreciateManager.getInstance().modifyAppreciateContent(uid, aid, content);
            MainThread.getInstance().post(() -> callback.onLoaded(result));
        });
    }

    /**
     * fromTime is the time of the newest item the caller holds, or 0 when it holds none, and size
     * caps the batch.
     */
    public void loadNewer(long fromTime, int size, AppreciatesLoadedCallback callback) {
        TaskManager.getInstance().postLight(() -> {
            AppreciateResult result = AppreciateManager.getInstance().loadAppreciatesNewer(fromTime, size);
            MainThread.getInstance().post(() -> callback.onAppreciatesLoaded(result));
        });
    }

    /**
     * fromTime is the time of the oldest item the caller holds, or 0 for the first page.
     */
    public void loadOlder(long fromTime, int size, AppreciatesLoadedCallback callback) {
        TaskManager.getInstance().postLight(() -> {
            AppreciateResult result = AppreciateManager.getInstance().loadAppreciatesOlder(fromTime, size);
            MainThread.getInstance().post(() -> callback.onAppreciatesLoaded(result));
        });
    }

    public void postComment2(String uid, String aid, String content, BooleanCallback callback) {
        TaskManager.getInstance().postLight(() -> {
            boolean result = AppreciateManager.getInstance().postComment(uid, aid, content);
            MainThread.getInstance().post(() -> callback.onResult(result));
        });
    }

    public void loadComments(String aid, int page, int pageSize, CommentsLoadedCallback callback) {
        TaskManager.getInstance().postLight(() -> {
            JsonResp resp = AppreciateManager.getInstance().loadAppComments(aid, page, pageSize);
            // The list is built on the task, so the callback always gets a non-null list, which
            // stays empty on a non-success code or blank data.
            List<Comment> list = new ArrayList<>();
            if (resp.code == NetworkConstants.NT_SUCCESS) {
                if (!TextUtils.isEmpty(resp.data)) {
                    // data holds a JSON array of comments; Gson maps it to Comment[], and its
                    // elements are copied into the list.
                    list.addAll(Arrays.asList(new Gson().fromJson(resp.data, Comment[].class)));
                }
            }
            // The raw code is passed along so the caller can tell an empty success from a failure.
            MainThread.getInstance().post(() -> callback.onCommentsLoaded(resp.code, list));
        });
    }

    @Deprecated
    public void loadLiked(String uid, int page, int pageSize, IGeneralLoadedCallback<AppreciateResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            AppreciateResult result = AppreciateManager.getInstance().queryLikedAppreciate(uid, page, pageSize);
            MainThread.getInstance().post(() -> callback.onLoaded(result));
        });
    }

    public void loadLikedByPage(String uid, int page, int pageSize, IGeneralLoadedCallback<AppreciateResult> callback) {
        TaskManager.getInstance().postLight(() -> {
            AppreciateResult result = AppreciateManager.getInstance().queryLikedAppreciateByPage(uid, page, pageSize);
            MainThread.getInstance().post(() -> callback.onLoaded(result));
        });
    }
}
