/*
 * Gson target for endpoints that return a list of clusters; ok and empty compare code with
 * PoetryConstants values, and alreadyExist stays false.
 */
package com.s.poetry.poetrycluster;

import com.s.poetry.PoetryConstants;
import com.s.poetry.entity.ResultStatusAdapter;

import java.util.List;

public class PoetryClusterResult extends ResultStatusAdapter {
	public int code;
	public String msg;
	public List<PoetryCluster> data;

	@Override
	public boolean empty() {
		return code == PoetryConstants.CODE_EMPTY;
	}

	@Override
	public boolean ok() {
		return code == PoetryConstants.OK;
	}

	@Override
	public String toString() {
		return "PoetryClusterResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}
}
