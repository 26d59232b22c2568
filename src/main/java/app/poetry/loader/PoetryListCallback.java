/*
 * Callback receiving a status code and a list of SqlPoetry from list loaders.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlPoetry;

import java.util.List;

public interface PoetryListCallback {
    void onLoaded(int code, List<SqlPoetry> poetries);
}
