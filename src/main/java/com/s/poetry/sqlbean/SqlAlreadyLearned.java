/*
 * Records one learned item as a row id, an objectId string and a time. The class holds only these
 * fields, two constructors and plain accessors.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

/**
 * 已经学过了的
 */
public class SqlAlreadyLearned implements Serializable {

    /**
     * Serialized copies can be read back only while this value stays 125L.
     */
    public static final long serialVersionUID = 125L;

    public Long id;
    public String objectId;
    /**
     * Boxed Long, so an unset time is null rather than 0.
     */
    public Long  time;

    public SqlAlreadyLearned(Long id, String objectId, Long time) {
        this.id = id;
        this.objectId = objectId;
        this.time = time;
    }


    public SqlAlreadyLearned() {
    }

    public Long getId() {
        return this.id;
    }

    public String getObjectId() {
        return objectId;
    }

    public Long getTime() {
        return this.time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
