/*
 * Callback that receives a status code and one SqlPoetry.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlPoetry;

public interface PoetryCallback {

    void onLoaded(int code, SqlPoetry poetry);
}
