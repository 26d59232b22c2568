/*
 * Response holder pairing a status code with a list of Collection records.
 */
package com.s.poetry;

import com.s.poetry.bean.Collection;

import java.util.List;

public class CollectionResult {

    public int code;

    public List<Collection> data;
}
