/*
 * Loads one poem by its objectId. The database query runs as a BackgroundWorker task, and whatever
 * it returns is handed to the callback through MainThread.post. Unlike PoetryRepository, no status
 * code accompanies the result.
 */
package app.poetry.loader;

import app.core.BackgroundWorker;
import app.core.MainThread;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;

public class SinglePoetryLoader {

    public static SinglePoetryLoader INSTANCE = new SinglePoetryLoader();

    public static SinglePoetryLoader getInstance() {
        return INSTANCE;
    }

    public void loadPoetry(String objectId, final IGeneralLoadedCallback<SqlPoetry> callback) {
        BackgroundWorker.getInstance().post(() -> {
            SqlPoetry poetry = PoetryDatabase.getInstance().queryPoetryById(objectId);
            MainThread.getInstance().post(() -> {
                callback.onLoaded(poetry);
            });
        });
    }
}
