/*
 * Records that the user identified by uid liked the appreciation identified by apid, under a row
 * id. The class holds only fields, two constructors and accessors.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

public class SqlAppreciateLike implements Serializable {

    /**
     * Changing this value makes earlier serialized copies unreadable.
     */
    public static final long serialVersionUID = 7L;

    /**
     * Boxed, so an id not yet assigned is null rather than 0.
     */
    public Long id;
    public String uid;     //用户的 uid
    public String apid;   //  赏析 ID

    public SqlAppreciateLike(Long id, String uid, String apid) {
        this.id = id;
        this.uid = uid;
        this.apid = apid;
    }
    public SqlAppreciateLike() {
    }

    public String getApid() {
        return apid;
    }

    public Long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
