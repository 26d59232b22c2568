/*
 * Records one item in a learning plan as a row id, an objectId string and a time. It has the same
 * shape as SqlAlreadyLearned, with only fields, two constructors and accessors.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

/**
 * 学习计划
 */
public class SqlLearnPlan implements Serializable {

    /**
     * Changing this value makes earlier serialized copies unreadable.
     */
    public static final long serialVersionUID = 25L;

    public Long id;
    public String objectId;
    /**
     * Boxed Long, so an unset time is null rather than 0.
     */
    public Long  time;

    public SqlLearnPlan(Long id, String objectId, Long time) {
        this.id = id;
        this.objectId = objectId;
        this.time = time;
    }


    public SqlLearnPlan() {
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
