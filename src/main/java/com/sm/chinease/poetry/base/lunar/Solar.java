package com.sm.chinease.poetry.base.lunar;

/**
 * A Gregorian date. solarMonth is 1-based.
 */
public class Solar {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
}
