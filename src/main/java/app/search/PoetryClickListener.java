/*
 * Receives the poem tapped in a search fragment set to appreciate mode.
 */
package app.search;

import com.s.poetry.sqlbean.SqlPoetry;

/**
 * 诗词点击监听
 */
public interface PoetryClickListener {
    void onPoetryClicked(SqlPoetry poetry);
}
