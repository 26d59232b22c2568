package com.s.poetry.poetrycluster;

import java.util.List;

/**
 * One page of comments on a poetry cluster.
 */
public class PoetryClusterCommentResult {
	public int code;
	public String msg;
	public List<PoetryClusterComment> data;

	@Override
	public String toString() {
		return "PoetryClusterCommentResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}
}
