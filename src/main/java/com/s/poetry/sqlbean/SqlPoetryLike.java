package com.s.poetry.sqlbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity
public class SqlPoetryLike implements Serializable {
	public static final long serialVersionUID = 6L;

	@Id
	public Long id;

	public String uid;

	public String pid;

	@Generated(hash = 1239588570)
	public SqlPoetryLike(Long id, String uid, String pid) {
		this.id = id;
		this.uid = uid;
		this.pid = pid;
	}

	@Generated(hash = 2012361459)
	public SqlPoetryLike() {
	}

	public Long getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getUid() {
		return uid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SqlPoetryLike{" +
				"uid='" + uid + '\'' +
				", pid='" + pid + '\'' +
				'}';
	}
}
