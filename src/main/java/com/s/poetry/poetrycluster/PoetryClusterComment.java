/*
 * One comment on a poem cluster as parsed by Gson; the server key cluster_id fills clusterId, and
 * user may carry the commenter's profile.
 */
package com.s.poetry.poetrycluster;

import com.google.gson.annotations.SerializedName;
import com.s.user.User;

public class PoetryClusterComment {
	public String uid;
	public String content;

	@SerializedName("cluster_id")
	public String clusterId;

	public User user;

	@Override
	public String toString() {
		return "PoetryClusterComment{" +
				"uid='" + uid + '\'' +
				", content='" + content + '\'' +
				", clusterId='" + clusterId + '\'' +
				", user=" + user +
				'}';
	}
}
