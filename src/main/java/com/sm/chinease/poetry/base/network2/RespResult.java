/*
 * Holds one HTTP exchange's status code and raw body, and parses that body on demand into a
 * JsonResp whose code decides success.
 */
package com.sm.chinease.poetry.base.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

@Deprecated
public class RespResult {
    /**
     * -1 means no code was recorded, which the post helpers also leave when the body is empty.
     */
    public int httpCode = -1;
    /**
     * 原始数据
     */
    public String data;
    /**
     * 默认的数据格式
     * 格式化的协议数据
     */
    public JsonResp formatData;

    /**
     * Must run before isOk; data has to parse to a JSON object with code and msg fields, otherwise
     * an exception escapes.
     */
    public void formatData() {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        formatData = new JsonResp();
        JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
        formatData.code = obj.get("code").getAsInt();
        formatData.msg = obj.get("msg").getAsString();
    }

    public boolean isOk() {
        if (formatData == null) {
            return false;
        } else {
            // Compares the parsed protocol code, not httpCode.
            return formatData.code == NetworkConstants.NT_SUCCESS;
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("httpCode : ").append(httpCode);
        builder.append(" data : ").append(data);
        return builder.toString();
    }
}
