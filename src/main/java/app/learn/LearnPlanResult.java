/*
 * Carries the rows of a learn-plan query with a status code; empty() is true only when that status
 * equals NT_EMPTY.
 */
package app.learn;

import com.s.poetry.entity.ResultStatusAdapter;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.network2.NetworkConstants;

import java.util.List;

public class LearnPlanResult extends ResultStatusAdapter {
    public int status;
    public String message;
    public List<SqlPoetry> poetries;

    @Override
    public boolean empty() {
        return status == NetworkConstants.NT_EMPTY;
    }
}
