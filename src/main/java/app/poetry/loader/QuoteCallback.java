/*
 * Callback receiving a status code and one SqlQuote, as loadQuote delivers.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlQuote;

public interface QuoteCallback {
    void onLoaded(int status, SqlQuote quote);
}
