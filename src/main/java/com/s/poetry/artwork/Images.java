/*
 * Image upload reply: `code` must be OK, and each `data` URL is joined with `;` into the work's
 * `urls` parameter.
 */
package com.s.poetry.artwork;

import java.util.List;

public class Images {
    public int code;
    public List<String> data;
    public String msg;

    @Override
    public String toString() {
        return "Images{" +
                "httpCode=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
