package com.s.poetry.bean;

import com.s.user.User;

/**
 * A comment on an art work or an appreciation. The shown name is authorNickName, or authorName
 * when that is empty.
 */
public class Comment {
    public String authorName;
    public String authorNickName;
    public String avatar;
    public String content;
    public User user;

    @Override
    public String toString() {
        return "Comment{" +
                "authorName='" + authorName + '\'' +
                ", authorNickName='" + authorNickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", user=" + user +
                '}';
    }
}
