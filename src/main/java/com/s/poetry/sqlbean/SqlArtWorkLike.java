/*
 * Records that the user identified by uid liked the artwork identified by awid, under a row id. It
 * is separate from SqlAppreciateLike, and the class holds only fields and accessors.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

/**
 * AppreciateLike表只适合赏析标题点赞和取消, ArtWorkLike 只适合书画
 */
public class SqlArtWorkLike implements Serializable {

    /**
     * Must differ from no other rule, but must stay 8L for earlier serialized copies to load.
     */
    public static final long serialVersionUID = 8L;

    /**
     * Boxed, so an id not yet assigned is null rather than 0.
     */
    public Long id;
    public String uid;     //用户的 uid
    public String awid;   // 书画 ID

    public SqlArtWorkLike(Long id, String uid, String awid) {
        this.id = id;
        this.uid = uid;
        this.awid = awid;
    }
    public SqlArtWorkLike() {
    }

    public String getAwid() {
        return awid;
    }

    public Long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setAwid(String awid) {
        this.awid = awid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
