package com.sm.chinease.poetry.base.util;

public class TimeUtil {

    public static long currentMS() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds elapsed since start, a value from currentMS.
     */
    public static long gapTimeMS(long start) {
        return currentMS() - start;
    }
}
