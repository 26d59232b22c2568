/*
 * Also overrides ok(), which is true only for NT_SUCCESS, while empty() is true only for NT_EMPTY,
 * so any other status makes both false.
 */
package app.learn;

import com.s.poetry.entity.ResultStatusAdapter;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.network2.NetworkConstants;

import java.util.List;

/**
 * Read-history result; rows are in entries.
 */
public class ReadHistoryResult extends ResultStatusAdapter {
    public int status;
    public String message;
    public List<SqlPoetry> entries;

    @Override
    public boolean ok() {
        return status == NetworkConstants.NT_SUCCESS;
    }

    @Override
    public boolean empty() {
        return status == NetworkConstants.NT_EMPTY;
    }
}
