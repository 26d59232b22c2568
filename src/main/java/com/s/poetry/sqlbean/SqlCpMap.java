/*
 * Links one poem, by its cid, to one collection, by that collection's objectId, under a row id. A
 * poem in several collections needs one instance per pairing, and nothing here stops duplicates.
 */
package com.s.poetry.sqlbean;

import java.io.Serializable;

/**
 * 诗词 和 集合的对应
 */
public class SqlCpMap implements Serializable {

    public static final long serialVersionUID = 3L;

    public Long id;
    public String cid;     //诗词的cid
    /**
     * Holds the collection's objectId, not its numeric id or collectionId.
     */
    public String objectId;   //collection 的objectID

    public SqlCpMap(Long id, String cid, String objectId) {
        this.id = id;
        this.cid = cid;
        this.objectId = objectId;
    }

    public SqlCpMap() {
    }

    public String getCid() {
        return cid;
    }

    public Long getId() {
        return id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
