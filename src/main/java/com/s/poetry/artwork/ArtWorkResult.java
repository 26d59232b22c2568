/*
 * Gson target for art work list replies. Unlike `AppreciateResult`, `empty()` looks only at the
 * code and not at whether `data` holds items.
 */
package com.s.poetry.artwork;

import com.s.poetry.PoetryConstants;
import com.s.poetry.entity.ResultStatusAdapter;

import java.util.List;

public class ArtWorkResult extends ResultStatusAdapter {
    public int code;
    public String msg;
    public List<ArtWork> data;

    @Override
    public boolean ok() {
        return code == PoetryConstants.OK;
    }

    @Override
    public boolean empty() {
        return code == PoetryConstants.CODE_EMPTY;
    }

    @Override
    public String toString() {
        return "ArtWorkResult{" +
                "httpCode=" + code +
                "msg=" + msg +
                ", data=" + data +
                '}';
    }
}
