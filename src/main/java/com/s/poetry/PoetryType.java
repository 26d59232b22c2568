package com.s.poetry;

/**
 * 按月份
 * 常规
 * 流行
 */
public enum PoetryType {
    /**
     * Declaration order fixes ordinal(). Reordering changes any value derived from it.
     */
    MONTH, NORMAL, POPULAR;

    PoetryType() {

    }

}
