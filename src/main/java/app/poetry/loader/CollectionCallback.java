/*
 * Callback that receives a load status code and one SqlCollection.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlCollection;

public interface CollectionCallback {
    void onLoaded(int status, SqlCollection collection);
}
