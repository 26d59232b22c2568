package com.sm.chinease.poetry.base.network2;

import android.text.TextUtils;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.util.EncodeUtil;

import i.c0;
import i.f0;
import i.g0;
import i.h0;
import i.v;

import java.util.Map;

public class Network2 {

    public static final String TAG = "Network2";

    /**
     * Passes encode=false, so the url is neither encoded nor logged.
     */
    public static RespResult get(String url) {
        return get(url, null, false);
    }

    /**
     * The params go into the url only; the request body is built with no entries.
     */
    public static RespResult post(String url, Map<String, String> params) {
        RespResult result = new RespResult();
        url = appendParams(url, params);
        LogImpl.d(TAG, "the url : " + url);
        f0 request = null;

        g0 formBody = new v.a().a();
        request = new f0.a().c(url)
                .c(formBody).a();

        try {
            h0 response = new c0().a(request).execute();
            if (response.S() == null) {
                return result;
            }
            String respStr = response.S().M();
            if (TextUtils.isEmpty(respStr)) {
                return result;
            }
            result.data = respStr;
            // Set only when the body is non-empty; otherwise httpCode stays -1.
            result.httpCode = response.W();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static RespResult get(String url, Map<String, String> params, boolean encode) {
        url = appendParams(url, params);
        // Encoding runs after appendParams so the query string is encoded too. The url is logged
        // only on this branch.
        if (encode) {
            url = EncodeUtil.encodeUrl(url);
            LogImpl.d(TAG, "the url : " + url);
        }
        f0 request = new f0.a()
                .c(url)
                .a();
        c0 client = new c0();
        RespResult result = new RespResult();
        try {
            h0 response = client.a(request).execute();
            result.httpCode = response.W();
            if (response.b0()) {
                if (response.S() != null) {
                    result.data = response.S().M();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogImpl.e(TAG, "error : " + e.getMessage());
        }
        return result;
    }


    /**
     * Same result as Network.appendParams: "a/b" with {x=1} gives "a/b?x=1".
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        url += "?";
        int index = 0;
        for (String key : params.keySet()) {
            url = url + key + "=" + params.get(key);
            index++;
            if (index != params.size()) {
                url += "&";
            }
        }
        return url;
    }
}
