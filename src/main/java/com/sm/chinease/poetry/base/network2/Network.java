package com.sm.chinease.poetry.base.network2;

import android.text.TextUtils;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.util.EncodeUtil;

import i.b0;
import i.c0;
import i.f0;
import i.g0;
import i.h0;
import i.v;

import java.io.File;
import java.util.List;
import java.util.Map;

public class Network {

    public static final String TAG = "Network";

    /**
     * Shortcut with no query entries, so the url is used unchanged.
     */
    public static RespResult get(String url) {
        return get(url, null);
    }

    /**
     * Entries of headers are appended to the url as query parameters, not sent as request headers.
     */
    public static RespResult get(String url, Map<String, String> headers) {
        url = appendParams(url, headers);
        f0 request = new f0.a()
                .c(url)
                .a();
        c0 client = new c0();
        RespResult result = new RespResult();
        try {
            h0 response = client.a(request).execute();
            // httpCode is set as soon as a response exists; data is filled only when the b0()
            // check passes and S() is non-null.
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
     * Returns the body string, or null on exception, on a failed b0() check, or when S() is null.
     */
    public static String get2(String url, Map<String, String> headers) {
        url = appendParams(url, headers);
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
                    return response.S().M();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogImpl.e(TAG, "error : " + e.getMessage());
        }
        return null;
    }

    public static RespResult post(String url, Map<String, String> params) {
        return post(url, params, null, null);
    }


    public static RespResult postForm(String url, Map<String, String> formParams) {
        return post(url, null, formParams, null);
    }

    /**
     * Uses a multipart body when formParams or filePaths is non-null. Otherwise it posts a body
     * built with no entries added.
     */
    public static RespResult post(String url, Map<String, String> params, Map<String, String> formParams, List<String> filePaths) {
        RespResult result = new RespResult();
        url = appendParams(url, params);
        f0 request = null;

        if (formParams != null || filePaths != null) {
            b0.a builder = new b0.a();
            builder.a(b0.k);
            // Files are added before form fields, so they come first in the body. Every file goes
            // under the same field name "upload[]", with its own file name.
            if (filePaths != null) {
                for (String path : filePaths) {
                    File file = new File(path);
                    builder.a("upload[]", file.getName(), g0.a(null, file));
                }
            }
            if (formParams != null) {
                for (String key : formParams.keySet()) {
                    builder.a(key, formParams.get(key));
                }
            }
            b0 mBody = builder.a();
            request = new f0.a().c(url)
                    .c(mBody).a();

        } else {
            g0 formBody = new v.a().a();
            request = new f0.a().c(url)
                    .c(formBody).a();
        }

        try {
            h0 response = new c0().a(request).execute();
            // httpCode is set only when the body is non-empty, so an empty reply still reads -1.
            if (response.S() == null) {
                return result;
            }
            String respStr = response.S().M();
            if (TextUtils.isEmpty(respStr)) {
                return result;
            }
            result.data = respStr;
            result.httpCode = response.W();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String post2(String url, Map<String, String> params) {
        return post2(url, params, null, null, true);
    }

    public static String postForm2(String url, Map<String, String> formParams) {
        return post2(url, null, formParams, null, true);
    }

    /**
     * With urlEncode true, the whole url, query included, is encoded after the params are
     * appended.
     */
    public static String post2(String url, Map<String, String> params, Map<String, String> formParams, List<String> filePaths, boolean urlEncode) {
        url = appendParams(url, params);
        if (urlEncode) {
            url = EncodeUtil.encodeUrl(url);
        }
        f0 request = null;

        if (formParams != null || filePaths != null) {
            b0.a builder = new b0.a();
            builder.a(b0.k);
            if (filePaths != null) {
                for (String path : filePaths) {
                    File file = new File(path);
                    builder.a("upload[]", file.getName(), g0.a(null, file));
                }
            }
            if (formParams != null) {
                for (String key : formParams.keySet()) {
                    builder.a(key, formParams.get(key));
                }
            }
            b0 mBody = builder.a();
            request = new f0.a().c(url)
                    .c(mBody).a();

        } else {
            g0 formBody = new v.a().a();
            request = new f0.a().c(url)
                    .c(formBody).a();
        }

        try {
            h0 response = new c0().a(request).execute();
            if (response.S() == null) {
                return null;
            }
            return response.S().M();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends at most one file, under the field name "file" rather than "upload[]".
     */
    public static String postSingleFile2(String url, Map<String, String> params, Map<String, String> formParams, String filePath) {
        url = appendParams(url, params);
        f0 request = null;

        if (formParams != null || filePath != null) {
            b0.a builder = new b0.a();
            builder.a(b0.k);
            if (filePath != null) {
                File file = new File(filePath);
                builder.a("file", file.getName(), g0.a(null, file));
            }
            if (formParams != null) {
                for (String key : formParams.keySet()) {
                    builder.a(key, formParams.get(key));
                }
            }
            b0 mBody = builder.a();
            request = new f0.a().c(url)
                    .c(mBody).a();

        } else {
            g0 formBody = new v.a().a();
            request = new f0.a().c(url)
                    .c(formBody).a();
        }

        try {
            h0 response = new c0().a(request).execute();
            if (response.S() == null) {
                return null;
            }
            return response.S().M();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Values are not encoded here. For example, "a/b" with {x=1, y=2} gives "a/b?x=1&y=2" in map
     * iteration order. A null value is written as "null", and an empty non-null map leaves a
     * trailing "?".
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
            // Adds "&" after every pair but the last.
            if (index != params.size()) {
                url += "&";
            }
        }
        return url;
    }

}
