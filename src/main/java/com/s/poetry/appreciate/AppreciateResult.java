/*
 * Gson target for appreciation list replies: the JSON `data` array maps to `appreciates`, and
 * `ok()` and `empty()` give the status checks declared by `ResultStatusAdapter`. `code` holds
 * either an HTTP status or the body code, depending on which manager path filled it.
 */
package com.s.poetry.appreciate;

import com.google.gson.annotations.SerializedName;
import com.s.poetry.PoetryConstants;
import com.s.poetry.entity.Appreciate;
import com.s.poetry.entity.ResultStatusAdapter;

import java.util.List;

public class AppreciateResult extends ResultStatusAdapter {
    public int code;
    @SerializedName("data")
    public List<Appreciate> appreciates;
    public String msg;

    @Override
    public boolean ok() {
        return code == PoetryConstants.OK;
    }

    @Override
    public boolean empty() {
        // Empty requires both the server's empty code and no items. A `CODE_EMPTY` reply that
        // still carries items counts as not empty.
        if (code == PoetryConstants.CODE_EMPTY && (appreciates == null || appreciates.size() <= 0)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "AppreciateResult{" +
                "httpCode=" + code +
                ", appreciates=" + appreciates +
                '}';
    }
}
