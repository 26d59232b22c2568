/*
 * Serializable account record parsed from server JSON and cached by UserManager. It inherits code
 * and msg from ErrorMessage. VIP state comes from two strings: forever counts by its length alone,
 * and vip is read as an expiry time in epoch milliseconds.
 */
package com.s.user;

import android.text.TextUtils;

import java.io.Serializable;

public class User extends ErrorMessage implements Serializable {
    public String uid;
    public String username;
    /**
     * Transient, so neither the object-stream cache nor Gson's default settings keep it.
     */
    public transient String password;
    public String nickname;
    public String email;
    public String phone;
    public String sex;
    public String address;
    public String hometown;
    public String signature;
    public String school;
    public String company;
    public String birth;
    public String level;
    public String age;
    public String avatar;
    public String vip;
    public String forever;
    public String score;
    public String qqAvatar;

    /**
     * True only when forever holds at least 90 characters; its content is never checked.
     */
    public boolean isForeverVip(){
        return (!TextUtils.isEmpty(forever)) && forever.length() >= 90;
    }
    public boolean isVip(){
        if(isForeverVip()){
            return true;
        }

        if(TextUtils.isEmpty(vip)){
            return false;
        }

        // A non-numeric vip throws NumberFormatException. For example, a value of 1000 has long
        // expired, so the result is false.
        long expiredTime = Long.parseLong(vip);
        return expiredTime >= System.currentTimeMillis();
    }

    /**
     * Falls back to username, possibly null, when nickname is null or empty.
     */
    public String getDisplayName(){
        if(!TextUtils.isEmpty(nickname)){
            return nickname;
        }
        return username;
    }


    /**
     * Leaves out vip, forever and score.
     */
    @Override
    public String toString() {
        return "User{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", sex='" + sex + '\'' +
                ", address='" + address + '\'' +
                ", hometown='" + hometown + '\'' +
                ", signature='" + signature + '\'' +
                ", school='" + school + '\'' +
                ", company='" + company + '\'' +
                ", birth='" + birth + '\'' +
                ", level='" + level + '\'' +
                ", age='" + age + '\'' +
                ", avatar='" + avatar + '\'' +
                ", qqAvatar='" + qqAvatar + '\'' +
                '}';
    }

    /**
     * Both uid and username must be non-empty; UserManager.isLogin relies on this.
     */
    public boolean isValidUser(){
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(username);
    }
}
