/*
 * Holds one author record as public fields. These are a name and description (each with a Tr
 * twin), dynasty, birth and death years, view, like and work counts, and three separate
 * identifiers. Two constructors and plain accessors read and write the fields directly. No field
 * is checked or derived from another.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

public class SqlAuthor implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Boxed row id, separate from both authorId and objectId. An unset id is null.
     */
    public Long id;
    /**
     * Defaults to false when the no-arg constructor is used.
     */
    public boolean hasProcessedWorks;
    public String  baiduWiki;
    /**
     * Paired with name, as descTr is paired with desc and dynastyTr with dynasty. Nothing here
     * keeps a pair in step.
     */
    public String  nameTr;
    /**
     * Plain int counts default to 0 and are never checked for negative values.
     */
    public int     likersCount;
    /**
     * An int identifier kept apart from the Long id and the String objectId. Any of the three may
     * be set without the others.
     */
    public int     authorId;
    public String  desc;  //'描述'
    public int     viewsCount;
    public String  dynasty;  //'朝代'
    /**
     * Nothing in the class ties worksCount to the per-kind counts (Qu, Shi, Fu, Wen, Ci). For
     * example, it can hold 10 while the kinds add up to 7.
     */
    public int     worksCount;
    public String  name;  //'名字'
    public int     worksQuCount;
    public String  dynastyTr;
    public int     worksShiCount;
    /**
     * Held as text, not a number, so no year arithmetic or range check happens here.
     */
    public String  birthYear;
    public String  descTr;
    public String  deathYear;
    public int     worksFuCount;
    public int     worksWenCount;
    public int     worksCiCount;
    public String  objectId;
    /**
     * createdAt and updatedAt stay as the raw strings they were given and are never parsed.
     */
    public String  createdAt;
    public String  updatedAt;



    /**
     * All twenty-three arguments are positional. Adjacent same-typed ones, such as worksFuCount,
     * worksWenCount and worksCiCount, compile fine if swapped. Check the order against the
     * parameter list when calling.
     */
    public SqlAuthor(Long id, boolean hasProcessedWorks, String baiduWiki, String nameTr, int likersCount, int authorId, String desc, int viewsCount, String dynasty, int worksCount, String name, int worksQuCount, String dynastyTr, int worksShiCount, String birthYear, String descTr, String deathYear, int worksFuCount, int worksWenCount, int worksCiCount, String objectId, String createdAt, String updatedAt) {
        this.id = id;
        this.hasProcessedWorks = hasProcessedWorks;
        this.baiduWiki = baiduWiki;
        this.nameTr = nameTr;
        this.likersCount = likersCount;
        this.authorId = authorId;
        this.desc = desc;
        this.viewsCount = viewsCount;
        this.dynasty = dynasty;
        this.worksCount = worksCount;
        this.name = name;
        this.worksQuCount = worksQuCount;
        this.dynastyTr = dynastyTr;
        this.worksShiCount = worksShiCount;
        this.birthYear = birthYear;
        this.descTr = descTr;
        this.deathYear = deathYear;
        this.worksFuCount = worksFuCount;
        this.worksWenCount = worksWenCount;
        this.worksCiCount = worksCiCount;
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }




    /**
     * Leaves every int at 0, hasProcessedWorks false and every reference null, for the setters or
     * a reflective mapper to fill.
     */
    public SqlAuthor() {
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getBaiduWiki() {
        return baiduWiki;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeathYear() {
        return deathYear;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescTr() {
        return descTr;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getDynastyTr() {
        return dynastyTr;
    }

    /**
     * Prefixed get rather than is, unlike the usual boolean naming, so bean tools look for this
     * exact name.
     */
    public boolean getHasProcessedWorks() {
        return this.hasProcessedWorks;
    }

    public Long getId() {
        return id;
    }

    public int getLikersCount() {
        return likersCount;
    }

    public String getName() {
        return name;
    }

    public String getNameTr() {
        return nameTr;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public int getWorksCiCount() {
        return worksCiCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public int getWorksFuCount() {
        return worksFuCount;
    }

    public int getWorksQuCount() {
        return worksQuCount;
    }

    public int getWorksShiCount() {
        return worksShiCount;
    }

    public int getWorksWenCount() {
        return worksWenCount;
    }

    /**
     * Setters store the value as given, with no checks. Each one writes only its own field.
     */
    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setBaiduWiki(String baiduWiki) {
        this.baiduWiki = baiduWiki;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeathYear(String deathYear) {
        this.deathYear = deathYear;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescTr(String descTr) {
        this.descTr = descTr;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public void setDynastyTr(String dynastyTr) {
        this.dynastyTr = dynastyTr;
    }

    public void setHasProcessedWorks(boolean hasProcessedWorks) {
        this.hasProcessedWorks = hasProcessedWorks;
    }

    /**
     * Changing id does not touch authorId or objectId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLikersCount(int likersCount) {
        this.likersCount = likersCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public void setWorksCiCount(int worksCiCount) {
        this.worksCiCount = worksCiCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public void setWorksFuCount(int worksFuCount) {
        this.worksFuCount = worksFuCount;
    }

    public void setWorksQuCount(int worksQuCount) {
        this.worksQuCount = worksQuCount;
    }

    public void setWorksShiCount(int worksShiCount) {
        this.worksShiCount = worksShiCount;
    }

    public void setWorksWenCount(int worksWenCount) {
        this.worksWenCount = worksWenCount;
    }

    /**
     * Prints every field, including the full desc and descTr texts, so the output can be long.
     */
    @Override
    public String toString() {
        return "SqlAuthor{" +
                "id=" + id +
                ", hasProcessedWorks=" + hasProcessedWorks +
                ", baiduWiki='" + baiduWiki + '\'' +
                ", nameTr='" + nameTr + '\'' +
                ", likersCount=" + likersCount +
                ", authorId=" + authorId +
                ", desc='" + desc + '\'' +
                ", viewsCount=" + viewsCount +
                ", dynasty='" + dynasty + '\'' +
                ", worksCount=" + worksCount +
                ", name='" + name + '\'' +
                ", worksQuCount=" + worksQuCount +
                ", dynastyTr='" + dynastyTr + '\'' +
                ", worksShiCount=" + worksShiCount +
                ", birthYear='" + birthYear + '\'' +
                ", descTr='" + descTr + '\'' +
                ", deathYear='" + deathYear + '\'' +
                ", worksFuCount=" + worksFuCount +
                ", worksWenCount=" + worksWenCount +
                ", worksCiCount=" + worksCiCount +
                ", objectId='" + objectId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}
