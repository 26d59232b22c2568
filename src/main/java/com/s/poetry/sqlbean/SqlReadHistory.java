package com.s.poetry.sqlbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity
public class SqlReadHistory implements Serializable {
	public static final long serialVersionUID = 15L;

	@Id
	public Long id;

	public String objectId;

	public Long time;

	@Generated(hash = 1815993898)
	public SqlReadHistory(Long id, String objectId, Long time) {
		this.id = id;
		this.objectId = objectId;
		this.time = time;
	}

	@Generated(hash = 322017006)
	public SqlReadHistory() {
	}

	public Long getId() {
		return id;
	}

	public String getObjectId() {
		return objectId;
	}

	public Long getTime() {
		return time;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
