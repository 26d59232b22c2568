/*
 * Callback that receives a load status code and a list of SqlAuthor.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlAuthor;

import java.util.List;

public interface AuthorsCallback {
    void onLoaded(int status, List<SqlAuthor> authorList);
}
