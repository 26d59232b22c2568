package com.s.poetry.sqlbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity
public class SqlPoetryClusterLike implements Serializable {
	public static final long serialVersionUID = 16L;

	@Id
	public Long id;

	public String uid;

	public String clusterId;

	@Generated(hash = 1693995849)
	public SqlPoetryClusterLike(Long id, String uid, String clusterId) {
		this.id = id;
		this.uid = uid;
		this.clusterId = clusterId;
	}

	@Generated(hash = 774121059)
	public SqlPoetryClusterLike() {
	}

	public String getClusterId() {
		return clusterId;
	}

	public Long getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
