/*
 * Gson target for the poems inside one cluster; ok and empty compare code with PoetryConstants
 * values, and alreadyExist stays false.
 */
package com.s.poetry.poetrycluster;

import com.s.poetry.PoetryConstants;
import com.s.poetry.entity.ResultStatusAdapter;
import com.s.poetry.sqlbean.SqlPoetry;

import java.util.List;

public class PoetryInClusterResult extends ResultStatusAdapter {
	public int code;
	public String msg;
	public List<SqlPoetry> data;

	@Override
	public boolean ok() {
		return code == PoetryConstants.OK;
	}

	@Override
	public boolean empty() {
		return code == PoetryConstants.CODE_EMPTY;
	}
}
