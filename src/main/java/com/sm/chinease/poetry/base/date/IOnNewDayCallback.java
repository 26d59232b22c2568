package com.sm.chinease.poetry.base.date;

/**
 * Returning true accepts the new day. Returning false leaves the day uncounted.
 */
public interface IOnNewDayCallback {
    /**
     * @param days 到今天已经学习多少天
     */
    boolean onNewDay(int days);
}
