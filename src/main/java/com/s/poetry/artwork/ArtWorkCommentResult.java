/*
 * Gson target for art work comment lists; on failure `queryCommentForArtWork` fills only `code`.
 */
package com.s.poetry.artwork;

import com.s.poetry.bean.Comment;

import java.util.List;

public class ArtWorkCommentResult {
    public int code;
    public String msg;
    public List<Comment> data;

    @Override
    public String toString() {
        return "ArtWorkCommentResult{" +
                "httpCode=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
