package com.s.poetry.poetrycluster;

import com.s.poetry.PoetryConstants;
import com.s.poetry.entity.ResultStatusAdapter;

/**
 * Reply of a cluster creation. `ok()` means code 200; code 800 means the cluster already exists.
 */
public class SinglePoetryClusterResult extends ResultStatusAdapter {
	public int code;
	public String msg;
	public PoetryCluster data;

	@Override
	public boolean ok() {
		return code == PoetryConstants.OK;
	}

	@Override
	public String toString() {
		return "SinglePoetryClusterResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}
}
