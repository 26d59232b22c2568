/*
 * Holds one parsed search reply: a status code, a message and a list of SqlPoetry rows. It answers
 * ResultStatusAdapter's ok and empty checks from these fields.
 */
package com.s.poetry.search;

import com.s.poetry.PoetryConstants;
import com.s.poetry.entity.ResultStatusAdapter;
import com.s.poetry.sqlbean.SqlPoetry;

import java.util.List;

public class SearchResult extends ResultStatusAdapter {

    /**
     * 诗词返回内容的字段 见 {@link SqlPoetry}
     */

    public int code;
    public String msg;
    public List<SqlPoetry> data;

    @Override
    public boolean ok() {
        return code == PoetryConstants.OK;
    }

    @Override
    public boolean empty() {
        // A reply counts as empty only when its code is CODE_EMPTY and it also carries no rows. A
        // CODE_EMPTY reply that has rows is not empty.
        return code == PoetryConstants.CODE_EMPTY && (data ==null || data.size()<=0);
    }

    @Override
    public String toString() {
        return "SearchResult{ size : " + (data == null ? 0 : data.size()) +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
