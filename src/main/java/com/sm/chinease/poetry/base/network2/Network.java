/*
 * Blocking HTTP helpers built on OkHttp: each request method builds a fresh OkHttpClient and
 * request, runs it synchronously with execute(), and turns the response into either a RespResult
 * or a plain String. Query parameters from any params map pass through appendParams first, so they
 * travel in the URL. POST variants with form fields or file paths send a multipart form body, and
 * otherwise send an empty form body. Errors inside the try blocks are caught and printed rather
 * than thrown, so callers see them only as missing data or a null return. Because execute()
 * blocks, these methods belong off the Android main thread.
 */
package com.sm.chinease.poetry.base.network2;

import android.net.Uri;
import android.text.TextUtils;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.util.EncodeUtil;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.util.List;
import java.util.Map;

public class Network {

    public static final String TAG = "Network";

    /**
     * Same as get(url, params) with no query map, so the URL is requested unchanged.
     */
    public static RespResult get(String url) {
        return get(url, null);
    }

    /**
     * Entries of params are appended to the url as query parameters, not sent as request headers.
     */
    public static RespResult get(String url, Map<String, String> params) {
        url = appendParams(url, params);
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        RespResult result = new RespResult();
        try {
            // execute() blocks until the response arrives or an IOException is thrown, which the
            // catch below turns into a RespResult with httpCode still -1.
            Response response = client.newCall(request).execute();
            // httpCode is set as soon as a response exists; data is filled only when the
            // isSuccessful() check passes and body() is non-null.
            result.httpCode = response.code();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // string() reads the whole body, and a response body can be read only once.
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
     * Returns the body string, or null on exception, on a failed isSuccessful() check, or when
     * body() is null.
     */
    public static String get2(String url, Map<String, String> params) {
        url = appendParams(url, params);
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        try {
            Response response = client.newCall(request).execute();
            // Non-2xx statuses fall through to close() and return null, which the caller cannot
            // tell apart from an exception.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    return response.body().string();
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogImpl.e(TAG, "error : " + e.getMessage());
        }
        return null;
    }

    /**
     * Query-only POST: params go into the URL and the body is an empty form.
     */
    public static RespResult post(String url, Map<String, String> params) {
        return post(url, params, null, null);
    }


    /**
     * Form fields only, with no query string; a non-null map, even an empty one, selects the
     * multipart branch of post.
     */
    public static RespResult postForm(String url, Map<String, String> formParams) {
        return post(url, null, formParams, null);
    }

    public static RespResult post(String url, Map<String, String> params, Map<String, String> formParams, List<String> filePaths) {
        RespResult result = new RespResult();
        url = appendParams(url, params);
        Request request = null;

        // Either non-null collection selects multipart, so an empty list with a null map reaches
        // build() with no parts, which OkHttp rejects with IllegalStateException outside the try
        // below.
        if (formParams != null || filePaths != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (filePaths != null) {
                for (String path : filePaths) {
                    File file = new File(path);
                    // Every file goes under the same field name upload[] with its own file name;
                    // the null media type leaves the part without a Content-Type, and the file is
                    // read only when the request is written.
                    builder.addFormDataPart("upload[]", file.getName(), RequestBody.create(null, file));
                }
            }
            // Text fields come after all file parts, in the map's key iteration order.
            if (formParams != null) {
                for (String key : formParams.keySet()) {
                    builder.addFormDataPart(key, formParams.get(key));
                }
            }
            MultipartBody mBody = builder.build();
            request = new Request.Builder().url(url)
                    .post(mBody).build();

        } else {
            // OkHttp requires a body for POST, so an empty form body is sent when there is nothing
            // else.
            RequestBody formBody = new FormBody.Builder().build();
            request = new Request.Builder().url(url)
                    .post(formBody).build();
        }

        try {
            // The status is not checked, so an error page's body is stored in data just like a
            // success body.
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.body() == null) {
                return result;
            }
            String respStr = response.body().string();
            // An empty body returns before httpCode is set, so httpCode stays -1 even though a
            // response arrived.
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

    /**
     * Query-only POST that returns the raw body, with the URL encoded by EncodeUtil.
     */
    public static String post2(String url, Map<String, String> params) {
        return post2(url, params, null, null, true);
    }

    /**
     * Form fields only, sent as multipart, with the URL still passed through EncodeUtil.
     */
    public static String postForm2(String url, Map<String, String> formParams) {
        return post2(url, null, formParams, null, true);
    }

    public static String post2(String url, Map<String, String> params, Map<String, String> formParams, List<String> filePaths, boolean urlEncode) {
        url = appendParams(url, params);
        // Encoding runs over the whole URL after the query string has been built, values included.
        if (urlEncode) {
            url = EncodeUtil.encodeUrl(url);
        }
        Request request = null;

        if (formParams != null || filePaths != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (filePaths != null) {
                for (String path : filePaths) {
                    File file = new File(path);
                    builder.addFormDataPart("upload[]", file.getName(), RequestBody.create(null, file));
                }
            }
            if (formParams != null) {
                for (String key : formParams.keySet()) {
                    builder.addFormDataPart(key, formParams.get(key));
                }
            }
            MultipartBody mBody = builder.build();
            request = new Request.Builder().url(url)
                    .post(mBody).build();

        } else {
            RequestBody formBody = new FormBody.Builder().build();
            request = new Request.Builder().url(url)
                    .post(formBody).build();
        }

        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.body() == null) {
                return null;
            }
            // The body is returned whatever the status code; null comes only from a null body() or
            // a caught exception.
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Single-file upload: unlike post2, the file goes under the field name file, and the URL is
     * not passed through EncodeUtil.
     */
    public static String postSingleFile2(String url, Map<String, String> params, Map<String, String> formParams, String filePath) {
        url = appendParams(url, params);
        Request request = null;

        if (formParams != null || filePath != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (filePath != null) {
                File file = new File(filePath);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
            }
            if (formParams != null) {
                for (String key : formParams.keySet()) {
                    builder.addFormDataPart(key, formParams.get(key));
                }
            }
            MultipartBody mBody = builder.build();
            request = new Request.Builder().url(url)
                    .post(mBody).build();

        } else {
            RequestBody formBody = new FormBody.Builder().build();
            request = new Request.Builder().url(url)
                    .post(formBody).build();
        }

        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Values are percent-encoded, so "&", "#" or "%" in a value reach the server as written. For
     * example, "a/b" with {x=1, y=2} gives "a/b?x=1&y=2" in map iteration order. A null value is
     * written as "null", and an empty non-null map leaves a trailing "?".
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
            // index counts the pairs written so far, so "&" goes between pairs but not after the
            // last one.
            if (index != params.size()) {
                url += "&";
            }
        }
        return url;
    }

}
