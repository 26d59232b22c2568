/*
 * Holds one poem collection record: names, descriptions, a cover link, date strings, three
 * ordering numbers and several identifiers. Fields are public and also exposed through plain
 * accessors, with no checks or derived values. SqlCpMap links poems to a collection through its
 * objectId.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

public class SqlCollection implements Serializable {

    public static final long serialVersionUID = 2L;

    /**
     * Boxed row id, separate from collectionId and objectId. An unset id is null.
     */
    public Long  id;
    /**
     * An int identifier kept apart from id and objectId. Nothing keeps them consistent.
     */
    public int   collectionId;
    /**
     * All date fields here (date, startDate, endDate, createdAt, updatedAt) are unparsed strings.
     * Nothing compares startDate with endDate.
     */
    public String   date;
    public String   desc;//        '描述信息'
    /**
     * childOrder, weappOrder and order are independent ints that default to 0. Any sort must pick
     * which one it uses.
     */
    public int   childOrder;
    public String	name;//名称
    public String	startDate;//开始日期
    public String	cover;//封面链接
    /**
     * Plain int that defaults to 0. Nothing here checks it against any list of kinds.
     */
    public int   kindId;
    public int	  weappOrder;
    public String	endDate;//结束日期
    public String	shortDesc;//短描述
    public int	  order;//排序
    public String	objectId;
    public String	createdAt;
    public String	updatedAt;
    /**
     * Stored as plain text, with accessors named get__type and set__type to match the field.
     */
    public String  __type;
    /**
     * A string field only. It has no effect on the Java class of this object.
     */
    public String  className;


    /**
     * Eighteen positional arguments with int and String mixed. Same-typed neighbours, such as
     * startDate and cover or order and objectId, can be swapped without a compile error.
     */
    public SqlCollection(Long id, int collectionId, String date, String desc, int childOrder, String name, String startDate, String cover, int kindId, int weappOrder, String endDate, String shortDesc, int order, String objectId, String createdAt, String updatedAt, String __type, String className) {
        this.id = id;
        this.collectionId = collectionId;
        this.date = date;
        this.desc = desc;
        this.childOrder = childOrder;
        this.name = name;
        this.startDate = startDate;
        this.cover = cover;
        this.kindId = kindId;
        this.weappOrder = weappOrder;
        this.endDate = endDate;
        this.shortDesc = shortDesc;
        this.order = order;
        this.objectId = objectId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.__type = __type;
        this.className = className;
    }

    /**
     * Leaves ints at 0 and references null until setters or a mapper fill them.
     */
    public SqlCollection() {
    }

    public int getChildOrder() {
        return childOrder;
    }

    public String getClassName() {
        return className;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public String getCover() {
        return cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getId() {
        return id;
    }

    public int getKindId() {
        return kindId;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getOrder() {
        return order;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getWeappOrder() {
        return weappOrder;
    }

    /**
     * Reads this.__type directly, with the same result as reading the public field.
     */
    public String get__type() {
        return this.__type;
    }

    public void setChildOrder(int childOrder) {
        this.childOrder = childOrder;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Writes only the order field. childOrder and weappOrder stay unchanged.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeappOrder(int weappOrder) {
        this.weappOrder = weappOrder;
    }

    /**
     * The parameter is named type but is stored into __type.
     */
    public void set__type(String type) {
        this.__type = type;
    }
}
