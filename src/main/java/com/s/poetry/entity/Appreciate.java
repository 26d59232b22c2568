/*
 * Holds one user's appreciation text for a poem, with raw ids (uid, pid) alongside optional
 * resolved User and SqlPoetry objects and a locally kept liked flag; Serializable lets whole
 * instances be passed between components.
 */
package com.s.poetry.entity;

import com.s.poetry.sqlbean.SqlPoetry;
import com.s.user.User;

import java.io.Serializable;

public class Appreciate implements Serializable {
    public String _id; // cluster id
    public String uid;
    public String username;
    public String nickname;
    public String pid;
    public String content;
    public User user;
    public SqlPoetry poetry;
    public boolean isLiked = false;
    public String avatar;
    public long time;

    @Override
    public String toString() {
        // Prints _id under the label clusterId and leaves out username, nickname, isLiked and
        // avatar.
        return "Appreciate{" +
                "clusterId='" + _id + '\'' +
                ", uid='" + uid + '\'' +
                ", pid='" + pid + '\'' +
                ", content='" + content + '\'' +
                ", user=" + user +
                ", poetry=" + poetry +
                ", time=" + time +
                '}';
    }
}
