/*
 * Holds a status code, default -1, together with an author's poems.
 */
package com.s.poetry;

import com.s.poetry.sqlbean.SqlPoetry;

import java.util.List;

public class PoetryResult {
    public int code = -1;
    public List<SqlPoetry> poetries;
}
