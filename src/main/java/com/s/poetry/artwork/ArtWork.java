/*
 * Serializable art work record filled by Gson, with the JSON keys `nickname` and `username` mapped
 * onto camel-case fields. Identity rests on `_id` alone: `equals` and `hashCode` ignore content,
 * like state and user. Two copies of one work with different `isLiked` values therefore compare
 * equal and hash alike.
 */
package com.s.poetry.artwork;

import com.google.gson.annotations.SerializedName;
import com.s.user.User;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ArtWork implements Serializable {
    public String _id;
    public String uid;
    public String content;
    public String avatar;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("username")
    public String userName;
    public String urls;
    public long time;
    /**
     * Starts false and stays false when the JSON omits the field, since Gson keeps the initializer
     * value set by the no-argument constructor.
     */
    public boolean isLiked = false;
    public User user;
    public List<String> parsedUrls;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArtWork artWork = (ArtWork) o;
        // Compares `_id` only, so two works whose ids are both null are also equal.
        return Objects.equals(_id, artWork._id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id);
    }

    @Override
    public String toString() {
        // Prints `_id` under the label `clusterId`.
        return "ArtWork{" +
                "clusterId='" + _id + '\'' +
                ", uid='" + uid + '\'' +
                ", content='" + content + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", urls='" + urls + '\'' +
                ", time='" + time + '\'' +
                ", parsedUrls=" + parsedUrls +
                '}';
    }
}
