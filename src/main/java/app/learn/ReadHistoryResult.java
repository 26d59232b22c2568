package app.learn;

import com.s.poetry.entity.ResultStatusAdapter;
import com.s.poetry.sqlbean.SqlPoetry;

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
        return status == 200;
    }

    @Override
    public boolean empty() {
        return status == 600;
    }
}
