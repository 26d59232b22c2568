package com.sm.chinease.poetry.base.lunar;

/**
 * A Chinese lunar date. lunarMonth is 1-based; isLeap marks the intercalary month that follows
 * the month of the same number.
 */
public class Lunar {
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;
}
