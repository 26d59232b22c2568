/*
 * Describes a user-created cluster, a named and tagged collection of poems, used both as a
 * Gson-parsed server record and as a row stored through the generated PoetryClusterDao. The
 * SerializedName annotations map the server keys _id, clustername and thumbsupcount onto
 * camel-case fields. The local key id is separate from the server identity clusterId. The manager
 * saves, updates and deletes these objects, changing count in place after successful add or remove
 * calls.
 */
package com.s.poetry.poetrycluster;

import com.google.gson.annotations.SerializedName;
import com.s.user.User;

import java.io.Serializable;

public class PoetryCluster implements Serializable {
    /**
     * Fixed version for Java serialisation; if it changes, instances serialised under the old
     * value can no longer be read back.
     */
    public static final long serialVersionUID = 12l;

    /**
     * Boxed local database key, so it can be null for an object not yet stored; the server
     * identity is clusterId.
     */
    public Long id;
    @SerializedName("_id")
    public String clusterId;    // _id
    public String tag;
    @SerializedName("clustername")
    public String clusterName;  // clustername
    public String uid;
    public String avatar;
    public String description;
    /**
     * Timestamp as sent by the server; the full constructor takes it under the name timeStamp.
     */
    public long time;
    @SerializedName("thumbsupcount")
    public int thumbsUpCount;
    /**
     * Number of poems in the cluster; the manager adds or subtracts one locally after server calls
     * succeed, and a decrement is floored at zero.
     */
    public int count;
    /**
     * No constructor or setter here writes it, so it stays false unless JSON supplies it or a
     * caller sets the field directly.
     */
    public boolean isLiked;
    public User user;

    /**
     * Leaves out id, isLiked and user.
     */
    @Override
    public String toString() {
        return "PoetryCluster{" +
                "clusterId='" + clusterId + '\'' +
                ", tag='" + tag + '\'' +
                ", clusterName='" + clusterName + '\'' +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", description='" + description + '\'' +
                ", time=" + time +
                ", thumbsUpCount=" + thumbsUpCount +
                ", count=" + count +
                '}';
    }

    /**
     * Empty instance; every field keeps its Java default (null, 0 or false) until set.
     */
    public PoetryCluster() {
    }

    /**
     * Sets every stored field; isLiked and user stay at their defaults.
     */
    public PoetryCluster(Long id, String clusterId, String tag, String clusterName, String uid, String avatar, String description, long timeStamp, int thumbsUpCount, int count) {
        this.id = id;
        this.clusterId = clusterId;
        this.tag = tag;
        this.clusterName = clusterName;
        this.uid = uid;
        this.avatar = avatar;
        this.description = description;
        this.time = timeStamp;
        this.thumbsUpCount = thumbsUpCount;
        this.count = count;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getClusterId() {
        return this.clusterId;
    }

    public String getClusterName() {
        return this.clusterName;
    }

    public int getCount() {
        return this.count;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getId() {
        return this.id;
    }

    public String getTag() {
        return this.tag;
    }

    public int getThumbsUpCount() {
        return this.thumbsUpCount;
    }

    public long getTime() {
        return this.time;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
