/*
 * Holds the account server endpoints, the reply codes, the form field names and the local cache
 * paths. The endpoints are fixed when the class loads. The cache paths depend on APP_DIC, which is
 * null at that point, so the static initializers build text that starts with "null" until initPath
 * recomputes every path from the package name. UserManager.init calls initPath before any file
 * access.
 */
package com.s.user;

import android.content.Context;

public class UserConstants {
    public final static String BASE_URL = "https://accounts.example:3344";
    public final static String LOGIN = BASE_URL + "/v1/login";
    public final static String REGISTER = BASE_URL + "/v1/register";
    public final static String UPDATE = BASE_URL + "/v1/update";
    public  final static String CHANGE_AVATAR = BASE_URL + "/v1/change/avatar";
    public  final static String QUERY_UID = BASE_URL + "/v1/user/id";
    public final static String kChangeAvatarV2 = BASE_URL + "/v2/change/avatar";
    public final static String kCheckUserInfo = BASE_URL + "/check/user/info";
    public final static String kConsumeScore = BASE_URL + "/consume/score";

    public final static String CANCEL_USER_VIP = BASE_URL + "/cancel/user/vip";
    /**
     * Reply code that ok() and isValidCode compare against.
     */
    public static final int OK = 200;

    public static final int USER_EXIST = 1005;

    public static final String QQ_DEF_PWD = "123456";

    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    public static final String NICKNAME = "nickname";
    public static final String UID = "uid";

    /**
     * Form keys for the generic UPDATE call: TYPE names the field and VAL carries its new value.
     */
    public static final String TYPE = "type";
    public static final String VAL = "val";
    public static final String FILE = "file";
    public static final String AVATAR = "avatar";
    public static final String VIP = "vip";
    public static final String SCORE = "score";

    /**
     * Stays null until initPath runs.
     */
    public static String APP_DIC;
    public static String POETRY_DIC = APP_DIC + "/poetry";
    public static String USER_OUT_PATH = POETRY_DIC + "/user";
    public static String USER_OUT_NAME = "u.cache";
    public static String USER_OUT_ABS_PATH = USER_OUT_PATH + "/" + USER_OUT_NAME;

    /**
     * Recomputes in order, since each path builds on the previous one. For a package p the cache
     * file becomes /data/data/p/poetry/user/u.cache.
     */
    public static void initPath(Context context){
        UserConstants.APP_DIC = "/data/data/" + context.getPackageName();
        UserConstants.POETRY_DIC = APP_DIC + "/poetry";
        UserConstants.USER_OUT_PATH = POETRY_DIC + "/user";
        UserConstants.USER_OUT_NAME = "u.cache";
        UserConstants.USER_OUT_ABS_PATH = USER_OUT_PATH + "/" + USER_OUT_NAME;
    }
}
