package com.s.poetry.sqlbean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.s.poetry.bean.InnerAuthor;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

import java.io.Serializable;

@Entity
public class SqlPoetry implements Serializable {
	public static final long serialVersionUID = 4L;
	@Id(autoincrement = true)
	public Long id;

	public String authorName;
	public String kindCN;
	public String baiduWiki;
	public String translationTr;
	public String introTr;
	public int authorId;
	public String appreciation;
	public int viewsCount;
	public String dynasty;
	public String layout;
	public String content;
	public String appreciationTr;
	public String masterComment;
	public String dynastyTr;

	public boolean highlighted;
	public int workId;
	public String title;
	public int collectionsCount;
	public String authorDescTr;
	public int postsCount;
	public String authorObjId;
	public int likesCount;
	public int listsCount;

	public String contentTr;
	public String titleTr;
	public String kind;
	public String translation;
	public String masterCommentTr;

	@Unique
	public String objectId;
	public int quotesCount;
	public String intro;
	public String foreword;
	public String authorDesc;
	public String kindCNTr;
	public String annotationTr;
	public String authorNameTr;
	public String annotation;
	public String forewordTr;
	@NotNull
	public String createdAt;
	public String updatedAt;
	public String className;
	public String popular;
	public String icon;

	public int month;

	@Keep
	@Transient
	public TTNativeExpressAd ad;

	@Keep
	@Transient
	public InnerAuthor author;

	@Generated(hash = 1601041816)
	public SqlPoetry(Long id, String authorName, String kindCN, String baiduWiki, String translationTr, String introTr,
			int authorId, String appreciation, int viewsCount, String dynasty, String layout, String content,
			String appreciationTr, String masterComment, String dynastyTr, boolean highlighted, int workId,
			String title, int collectionsCount, String authorDescTr, int postsCount, String authorObjId, int likesCount,
			int listsCount, String contentTr, String titleTr, String kind, String translation, String masterCommentTr,
			int quotesCount, String intro, String foreword, String authorDesc, String kindCNTr, String annotationTr,
			String authorNameTr, String annotation, String forewordTr, String objectId, String createdAt,
			String updatedAt, String className, String popular, String icon, int month) {
		this.id = id;
		this.authorName = authorName;
		this.kindCN = kindCN;
		this.baiduWiki = baiduWiki;
		this.translationTr = translationTr;
		this.introTr = introTr;
		this.authorId = authorId;
		this.appreciation = appreciation;
		this.viewsCount = viewsCount;
		this.dynasty = dynasty;
		this.layout = layout;
		this.content = content;
		this.appreciationTr = appreciationTr;
		this.masterComment = masterComment;
		this.dynastyTr = dynastyTr;
		this.highlighted = highlighted;
		this.workId = workId;
		this.title = title;
		this.collectionsCount = collectionsCount;
		this.authorDescTr = authorDescTr;
		this.postsCount = postsCount;
		this.authorObjId = authorObjId;
		this.likesCount = likesCount;
		this.listsCount = listsCount;
		this.contentTr = contentTr;
		this.titleTr = titleTr;
		this.kind = kind;
		this.translation = translation;
		this.masterCommentTr = masterCommentTr;
		this.quotesCount = quotesCount;
		this.intro = intro;
		this.foreword = foreword;
		this.authorDesc = authorDesc;
		this.kindCNTr = kindCNTr;
		this.annotationTr = annotationTr;
		this.authorNameTr = authorNameTr;
		this.annotation = annotation;
		this.forewordTr = forewordTr;
		this.objectId = objectId;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.className = className;
		this.popular = popular;
		this.icon = icon;
		this.month = month;
	}

	@Generated(hash = 462766263)
	public SqlPoetry() {
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if(!(o instanceof SqlPoetry)) {
			return false;
		}
		return TextUtils.equals(objectId, ((SqlPoetry)o).objectId);
	}

	@Override
	public int hashCode() {
		return TextUtils.isEmpty(objectId) ? 0 : objectId.hashCode();
	}

	public String getAnnotation() {
		return annotation;
	}

	public String getAnnotationTr() {
		return annotationTr;
	}

	public String getAppreciation() {
		return appreciation;
	}

	public String getAppreciationTr() {
		return appreciationTr;
	}

	public String getAuthorDesc() {
		return authorDesc;
	}

	public String getAuthorDescTr() {
		return authorDescTr;
	}

	public int getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorNameTr() {
		return authorNameTr;
	}

	public String getAuthorObjId() {
		return authorObjId;
	}

	public String getBaiduWiki() {
		return baiduWiki;
	}

	public String getClassName() {
		return className;
	}

	public int getCollectionsCount() {
		return collectionsCount;
	}

	public String getContent() {
		return content;
	}

	public String getContentTr() {
		return contentTr;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getDynasty() {
		return dynasty;
	}

	public String getDynastyTr() {
		return dynastyTr;
	}

	public String getForeword() {
		return foreword;
	}

	public String getForewordTr() {
		return forewordTr;
	}

	public boolean getHighlighted() {
		return highlighted;
	}

	public String getIcon() {
		return icon;
	}

	public Long getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getIntroTr() {
		return introTr;
	}

	public String getKind() {
		return kind;
	}

	public String getKindCN() {
		return kindCN;
	}

	public String getKindCNTr() {
		return kindCNTr;
	}

	public String getLayout() {
		return layout;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public int getListsCount() {
		return listsCount;
	}

	public String getMasterComment() {
		return masterComment;
	}

	public String getMasterCommentTr() {
		return masterCommentTr;
	}

	public int getMonth() {
		return month;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getPopular() {
		return popular;
	}

	public int getPostsCount() {
		return postsCount;
	}

	public int getQuotesCount() {
		return quotesCount;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleTr() {
		return titleTr;
	}

	public String getTranslation() {
		return translation;
	}

	public String getTranslationTr() {
		return translationTr;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public int getViewsCount() {
		return viewsCount;
	}

	public int getWorkId() {
		return workId;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setAnnotationTr(String annotationTr) {
		this.annotationTr = annotationTr;
	}

	public void setAppreciation(String appreciation) {
		this.appreciation = appreciation;
	}

	public void setAppreciationTr(String appreciationTr) {
		this.appreciationTr = appreciationTr;
	}

	public void setAuthorDesc(String authorDesc) {
		this.authorDesc = authorDesc;
	}

	public void setAuthorDescTr(String authorDescTr) {
		this.authorDescTr = authorDescTr;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setAuthorNameTr(String authorNameTr) {
		this.authorNameTr = authorNameTr;
	}

	public void setAuthorObjId(String authorObjId) {
		this.authorObjId = authorObjId;
	}

	public void setBaiduWiki(String baiduWiki) {
		this.baiduWiki = baiduWiki;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCollectionsCount(int collectionsCount) {
		this.collectionsCount = collectionsCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentTr(String contentTr) {
		this.contentTr = contentTr;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
	}

	public void setDynastyTr(String dynastyTr) {
		this.dynastyTr = dynastyTr;
	}

	public void setForeword(String foreword) {
		this.foreword = foreword;
	}

	public void setForewordTr(String forewordTr) {
		this.forewordTr = forewordTr;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIntroTr(String introTr) {
		this.introTr = introTr;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setKindCN(String kindCN) {
		this.kindCN = kindCN;
	}

	public void setKindCNTr(String kindCNTr) {
		this.kindCNTr = kindCNTr;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public void setListsCount(int listsCount) {
		this.listsCount = listsCount;
	}

	public void setMasterComment(String masterComment) {
		this.masterComment = masterComment;
	}

	public void setMasterCommentTr(String masterCommentTr) {
		this.masterCommentTr = masterCommentTr;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setPopular(String popular) {
		this.popular = popular;
	}

	public void setPostsCount(int postsCount) {
		this.postsCount = postsCount;
	}

	public void setQuotesCount(int quotesCount) {
		this.quotesCount = quotesCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleTr(String titleTr) {
		this.titleTr = titleTr;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public void setTranslationTr(String translationTr) {
		this.translationTr = translationTr;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setViewsCount(int viewsCount) {
		this.viewsCount = viewsCount;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	@Override
	public String toString() {
		return "SqlPoetry{" +
				"id=" + id +
				", authorName='" + authorName + '\'' +
				", kindCN='" + kindCN + '\'' +
				", baiduWiki='" + baiduWiki + '\'' +
				", translationTr='" + translationTr + '\'' +
				", introTr='" + introTr + '\'' +
				", authorId=" + authorId +
				", appreciation='" + appreciation + '\'' +
				", viewsCount=" + viewsCount +
				", dynasty='" + dynasty + '\'' +
				", layout='" + layout + '\'' +
				", content='" + content + '\'' +
				", appreciationTr='" + appreciationTr + '\'' +
				", masterComment='" + masterComment + '\'' +
				", dynastyTr='" + dynastyTr + '\'' +
				", highlighted=" + highlighted +
				", workId=" + workId +
				", title='" + title + '\'' +
				", collectionsCount=" + collectionsCount +
				", authorDescTr='" + authorDescTr + '\'' +
				", postsCount=" + postsCount +
				", authorObjId='" + authorObjId + '\'' +
				", likesCount=" + likesCount +
				", listsCount=" + listsCount +
				", contentTr='" + contentTr + '\'' +
				", titleTr='" + titleTr + '\'' +
				", kind='" + kind + '\'' +
				", translation='" + translation + '\'' +
				", masterCommentTr='" + masterCommentTr + '\'' +
				", quotesCount=" + quotesCount +
				", intro='" + intro + '\'' +
				", foreword='" + foreword + '\'' +
				", authorDesc='" + authorDesc + '\'' +
				", kindCNTr='" + kindCNTr + '\'' +
				", annotationTr='" + annotationTr + '\'' +
				", authorNameTr='" + authorNameTr + '\'' +
				", annotation='" + annotation + '\'' +
				", forewordTr='" + forewordTr + '\'' +
				", objectId='" + objectId + '\'' +
				", createdAt='" + createdAt + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", className='" + className + '\'' +
				", popular='" + popular + '\'' +
				", icon='" + icon + '\'' +
				", month=" + month +
				", ad=" + ad +
				", author=" + author +
				'}';
	}
}
