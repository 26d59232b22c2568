/*
 * Callback that receives a load status code and one SqlAuthor.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlAuthor;

public interface AuthorCallback {
    void onLoaded(int status, SqlAuthor sqlAuthor);
}
