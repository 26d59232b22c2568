package com.s.poetry.sqlbean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

import java.io.Serializable;

@Entity
public class SqlQuote implements Serializable {
	public static final long serialVersionUID = 5L;
	@Id(autoincrement = true)
	public Long id;

	public String authorName;
	public int viewsCount;
	public String dynasty;
	public String quoteTr;
	public String workId;
	public int quoteId;
	public String authorId;
	public int likesCount;
	public String quote;
	public String kind;
	@Unique
	public String objectId;
	public String createdAt;
	public String updatedAt;

	@Keep
	@Transient
	public SqlPoetry poetry;

	@Generated(hash = 1575597351)
	public SqlQuote(Long id, String authorName, int viewsCount, String dynasty,
					String quoteTr, String workId, int quoteId, String authorId,
					int likesCount, String quote, String kind, String objectId,
					String createdAt, String updatedAt) {
		this.id = id;
		this.authorName = authorName;
		this.viewsCount = viewsCount;
		this.dynasty = dynasty;
		this.quoteTr = quoteTr;
		this.workId = workId;
		this.quoteId = quoteId;
		this.authorId = authorId;
		this.likesCount = likesCount;
		this.quote = quote;
		this.kind = kind;
		this.objectId = objectId;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
	}

	@Generated(hash = 196976467)
	public SqlQuote() {
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (o == null || !(o instanceof SqlQuote)) {
			return false;
		}
		// Without an objectId only the same object is equal, as hashCode has it.
		return TextUtils.isEmpty(objectId) ? this == o : TextUtils.equals(objectId, ((SqlQuote) o).objectId);
	}

	@Override
	public int hashCode() {
		return TextUtils.isEmpty(objectId) ? super.hashCode() : objectId.hashCode();
	}

	public String getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getDynasty() {
		return dynasty;
	}

	public Long getId() {
		return id;
	}

	public String getKind() {
		return kind;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getQuote() {
		return quote;
	}

	public int getQuoteId() {
		return quoteId;
	}

	public String getQuoteTr() {
		return quoteTr;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public int getViewsCount() {
		return viewsCount;
	}

	public String getWorkId() {
		return workId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public void setQuoteId(int quoteId) {
		this.quoteId = quoteId;
	}

	public void setQuoteTr(String quoteTr) {
		this.quoteTr = quoteTr;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setViewsCount(int viewsCount) {
		this.viewsCount = viewsCount;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	@Override
	public String toString() {
		return "SqlQuote{" +
				"id=" + id +
				", authorName='" + authorName + '\'' +
				", viewsCount=" + viewsCount +
				", dynasty='" + dynasty + '\'' +
				", quoteTr='" + quoteTr + '\'' +
				", workId='" + workId + '\'' +
				", quoteId=" + quoteId +
				", authorId='" + authorId + '\'' +
				", likesCount=" + likesCount +
				", quote='" + quote + '\'' +
				", kind='" + kind + '\'' +
				", objectId='" + objectId + '\'' +
				", createdAt='" + createdAt + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", poetry=" + poetry +
				'}';
	}
}
