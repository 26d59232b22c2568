/*
 * Runs every poetry-list database call on BackgroundWorker and posts the outcome to the main
 * thread, so callbacks may touch views. The three load methods page with offset and count. They
 * wrap the rows in a result whose status is NT_SUCCESS for a non-empty list and NT_EMPTY
 * otherwise. The six add and remove methods pass only the poetry's objectId to the matching
 * database call, then post an OkResult.
 */
package app.learn;

import app.core.BackgroundWorker;
import app.core.MainThread;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinease.poetry.base.network2.OkResult;

import java.util.List;

public class PoetryRepository {

    /**
     * These three handles are fetched once, when the repository is constructed, and shared by
     * every call.
     */
    public BackgroundWorker executor = BackgroundWorker.getInstance();
    public MainThread mainThread = MainThread.getInstance();
    public PoetryDatabase database = PoetryDatabase.getInstance();

    /**
     * A single shared repository, created when the class loads.
     */
    public static PoetryRepository INSTANCE = new PoetryRepository();

    public static PoetryRepository getInstance() {
        return INSTANCE;
    }

    public void loadLearnPlan(int offset, int count, IGeneralLoadedCallback<LearnPlanResult> callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so the query never blocks the UI.
                List<SqlPoetry> poetries = database.queryLearnPlay(offset, count);
                LearnPlanResult result = new LearnPlanResult();
                // Example: zero rows give NT_EMPTY and five rows give NT_SUCCESS; the list is
                // stored either way.
                result.status = poetries.size() > 0 ? NetworkConstants.NT_SUCCESS : NetworkConstants.NT_EMPTY;
                result.poetries = poetries;
                // The result is posted back so that LearnFragment.fillItemsOfType changes items on
                // the same thread the adapter reads them.
                mainThread.post(()-> {
                    callback.onLoaded(result);
                });
            }
        });
    }

    public void loadLearnedPoetries(int offset, int count, IGeneralLoadedCallback<AlreadyLearnedResult> callback) {
        executor.post(() -> {
            // Same paging as loadLearnPlan, reading the already-learned rows instead.
            List<SqlPoetry> poetries = database.queryAlreadyLearned(offset, count);
            AlreadyLearnedResult result = new AlreadyLearnedResult();
            result.status = poetries.size() > 0 ? NetworkConstants.NT_SUCCESS : NetworkConstants.NT_EMPTY;
            result.poetries = poetries;
            mainThread.post(()-> {
                callback.onLoaded(result);
            });
        });
    }

    /**
     * Puts its rows in entries rather than poetries, which is the field that LearnFragment reads
     * for history.
     */
    public void loadReadHistory(int offset, int count, IGeneralLoadedCallback<ReadHistoryResult> callback) {
        executor.post(()-> {
                List<SqlPoetry> poetries = database.queryReadHistory(offset, count);
                ReadHistoryResult result = new ReadHistoryResult();
                result.status = poetries.size() > 0 ? NetworkConstants.NT_SUCCESS : NetworkConstants.NT_EMPTY;
                result.entries = poetries;
                mainThread.post(()-> {
                    callback.onLoaded(result);
                });
        });
    }

    public void removeFromHistory(SqlPoetry poetry, IGeneralLoadedCallback<MessageResult> callback) {
        executor.post(() -> {
            // Only the objectId reaches the database, so the poetry needs a valid id and no other
            // fields.
            database.deleteHistory(poetry.objectId);
            mainThread.post(()-> {
                // OkResult is posted once deleteHistory returns; the callback receives no row
                // count.
                callback.onLoaded(new OkResult());
            });
        });
    }

    public void removeFromLearned(SqlPoetry poetry, IGeneralLoadedCallback<MessageResult> callback) {
        executor.post(() -> {
            // Removes the row from the already-learned list that loadLearnedPoetries reads.
            database.deleteAlreadyLearned(poetry.objectId);
            mainThread.post(() -> {
                callback.onLoaded(new OkResult());
            });
        });
    }

    public void removeFromLearnPlan(SqlPoetry poetry, IGeneralLoadedCallback<MessageResult> callback) {
        executor.post(() -> {
            database.deleteLearnPlan(poetry.objectId);
            mainThread.post(()-> {
                callback.onLoaded(new OkResult());
            });
        });
    }

    public void markAsLearned(SqlPoetry poetry, IGeneralLoadedCallback<MessageResult> callback) {
        executor.post(() -> {
            // Writes to the same list that loadLearnedPoetries reads, so a later load shows this
            // poetry.
            database.saveToAlreadyLearned(poetry.objectId);
            mainThread.post(() -> {
                callback.onLoaded(new OkResult());
            });
        });
    }

    public void addToLearnPlan(SqlPoetry poetry, IGeneralLoadedCallback<MessageResult> callback) {
        executor.post(() -> {
            // Adds to the plan list that loadLearnPlan pages through.
            database.saveLearnPlan(poetry.objectId);
            mainThread.post(()-> {
                callback.onLoaded(new OkResult());
            });
        });
    }

    public void addToHistory(SqlPoetry poetry, IGeneralLoadedCallback<MessageResult> callback) {
        executor.post(() -> {
            // Writes the history rows that loadReadHistory reads and that
            // LearnStatsHelper.loadReadCount counts.
            database.saveHistory(poetry.objectId);
            mainThread.post(() -> {
                callback.onLoaded(new OkResult());
            });
        });
    }
}
