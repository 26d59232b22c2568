/*
 * Callback receiving a status code and SqlCollection rows, as loadCollections delivers.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlCollection;

import java.util.List;

public interface CollectionListCallback {

    void onLoaded(int code, List<SqlCollection> collections);
}
