/*
 * A smaller set of blocking OkHttp helpers returning RespResult: a GET with optional whole-URL
 * encoding, and a POST that sends only query parameters with an empty form body. Both build the
 * URL through their own appendParams, create a fresh OkHttpClient per call, and log the URL at
 * debug level, the GET only when encoding. Caught errors are printed and leave the RespResult
 * partly or wholly unset.
 */
package com.sm.chinease.poetry.base.network2;

import android.net.Uri;
import android.text.TextUtils;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.util.EncodeUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.Map;

public class Network2 {

    public static final String TAG = "Network2";

    /**
     * Passes encode=false, so the URL is used exactly as built and is not logged.
     */
    public static RespResult get(String url) {
        return get(url, null, false);
    }

    public static RespResult post(String url, Map<String, String> params) {
        RespResult result = new RespResult();
        url = appendParams(url, params);
        LogImpl.d(TAG, "the url : " + url);
        Request request = null;

        RequestBody formBody = new FormBody.Builder().build();
        request = new Request.Builder().url(url)
                .post(formBody).build();

        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.body() == null) {
                return result;
            }
            String respStr = response.body().string();
            // An empty body returns early with httpCode still -1.
            if (TextUtils.isEmpty(respStr)) {
                return result;
            }
            result.data = respStr;
            result.httpCode = response.code();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static RespResult get(String url, Map<String, String> params, boolean encode) {
        url = appendParams(url, params);
        // EncodeUtil runs after appendParams has already percent-encoded the values.
        if (encode) {
            url = EncodeUtil.encodeUrl(url);
            LogImpl.d(TAG, "the url : " + url);
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        RespResult result = new RespResult();
        try {
            Response response = client.newCall(request).execute();
            result.httpCode = response.code();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    result.data = response.body().string();
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogImpl.e(TAG, "error : " + e.getMessage());
        }
        return result;
    }


    /**
     * "a/b" with {q=a b} gives "a/b?q=a%20b"; a null map returns the URL unchanged, while an empty
     * map leaves a trailing "?".
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        url += "?";
        int index = 0;
        for (String key : params.keySet()) {
            url = url + key + "=" + Uri.encode(params.get(key));
            index++;
            if (index != params.size()) {
                url += "&";
            }
        }
        return url;
    }
}
