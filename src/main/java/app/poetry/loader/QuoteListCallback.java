/*
 * Callback receiving a status code and a list of SqlQuote from loadQuotes.
 */
package app.poetry.loader;

import com.s.poetry.sqlbean.SqlQuote;

import java.util.List;

public interface QuoteListCallback {
    void onLoaded(int status, List<SqlQuote> quotes);
}
