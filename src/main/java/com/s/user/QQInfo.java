/*
 * Holds key names for reading a QQ profile map, plus string fields for a parsed QQ profile.
 */
package com.s.user;

public class QQInfo {
    /**
     * 用于唯一标识QQ互联的网站用户
     */
    public final static String OPENID = "openid";
    /**
     * 昵称
     */
    public final static String NAME = "name";
    /**
     * 头像
     */
    public final static String PROFILE_IMAGE_URL = "profile_image_url";
    /**
     * 性别
     */
    public final static String GENDER = "gender";

    /**
     * Fields are plain strings filled by whoever parses the profile.
     */
    public String ret;
    public String openId;
    public String unionid;
    public String msg;
    public String gender;
    public String name;
    public String iconurl;
    public String profile_image_url;
}
