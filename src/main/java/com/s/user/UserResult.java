/*
 * JSON reply for account calls; Gson maps the data field to user, and ok() requires code 200.
 */
package com.s.user;

import com.google.gson.annotations.SerializedName;

public class UserResult {
    public int code;
    public String msg;
    @SerializedName(value = "data")
    public User user;

    public boolean ok(){
        return code == UserConstants.OK;
    }

    @Override
    public String toString() {
        return "UserResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", user=" + user +
                '}';
    }
}
