/*
 * Connects the server's like, feedback and query endpoints to the local PoetryDatabase singleton.
 * Each network method builds a GET URL, runs it synchronously with execute on a new OkHttpClient
 * and reads the JSON body with Gson. like and cancelLike change the local like table only after
 * the server answers with the OK code, and the isLiked checks read only that table. Because
 * execute blocks, these methods have to run off the Android main thread. Failures, including
 * caught exceptions, come back as false or null, except in queryPoetryFromServerByAuthor, which
 * reports them through PoetryResult.code.
 */
package com.s.poetry;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.poetry.sqlbean.SqlAppreciateLike;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlPoetryLike;
import com.sm.chinease.poetry.base.LogImpl;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Arrays;
import java.util.List;

public class PoetryManager {
    public static final String TAG = "PM";
    /**
     * Eager singleton; mDatabase is the PoetryDatabase singleton, and it must be initialised
     * before the like methods touch it.
     */
    public static PoetryManager instance = new PoetryManager();
    public PoetryDatabase mDatabase = PoetryDatabase.getInstance();
    /**
     * Set by init and replaced by every request method except queryPoetryFromServerByAuthor, which
     * makes its own local client.
     */
    public OkHttpClient mClient;

    public static PoetryManager getInstance() {
        return instance;
    }

    private void updatePoetryLike(String uid, String pid, boolean status) {
        mDatabase.updatePoetryLikeStatus(uid, pid, status);
    }

    /**
     * Succeeds only when the response is 2xx, the body is non-empty and its JSON code equals
     * PoetryConstants.OK; uid and pid are placed into the query string as given.
     */
    public boolean cancelLike(String uid, String pid) {
        String dest = "https://service.example:4455/v1/cancel/like?uid=" + uid + "&pid=" + pid;
        // The header set is built empty, so the request carries only OkHttp's default headers.
        Headers.Builder headersBuilder = new Headers.Builder();
        Headers header = headersBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(dest).headers(header).build();
        try {
            mClient = new OkHttpClient();
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        // The body is read as the shared ErrorMessage shape, and only its code is
                        // checked.
                        ErrorMessage rep = new Gson().fromJson(body, ErrorMessage.class);
                        if (rep != null && rep.code == PoetryConstants.OK) {
                            // The local row is removed only after the server confirms, so local
                            // state follows confirmed server state.
                            updatePoetryLike(uid, pid, false);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    public boolean feedback(String content) {
        // Null or empty content returns false before any request is made.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        // the feedback is free text, so it is encoded before going into the query
        String dest = "https://service.example:4455/v1/feedback?feedback=" + Uri.encode(content);
        Headers.Builder headersBuilder = new Headers.Builder();
        Headers header = headersBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(dest).headers(header).build();
        try {
            mClient = new OkHttpClient();
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        ErrorMessage rep = new Gson().fromJson(body, ErrorMessage.class);
                        if (rep != null && rep.code == PoetryConstants.OK) {
                            return true;
                        }
                    }
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void init(Context context) {
        // Creates the shared client, though each request method then builds a new one.
        mClient = new OkHttpClient();
    }

    public boolean isAppreciateLiked(String uid, String apid) {
        // Checks only the local table; no network call.
        SqlAppreciateLike like = mDatabase.queryAppreciateLike(uid, apid);
        return like != null;
    }

    public boolean isPoetryLiked(String uid, String pid) {
        SqlPoetryLike like = mDatabase.queryPoetryLikeByUidPid(uid, pid);
        return like != null;
    }

    /**
     * Mirror of cancelLike: the local like row is inserted only after the server returns the OK
     * code.
     */
    public boolean like(String uid, String pid) {
        String dest = "https://service.example:4455/v1/like?uid=" + uid + "&pid=" + pid;
        Headers.Builder headersBuilder = new Headers.Builder();
        Headers header = headersBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(dest).headers(header).build();
        try {
            mClient = new OkHttpClient();
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        ErrorMessage rep = new Gson().fromJson(body, ErrorMessage.class);
                        if (rep != null && rep.code == PoetryConstants.OK) {
                            updatePoetryLike(uid, pid, true);
                            return true;
                        }
                    }
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public List<SqlPoetryLike> queryLikesFromServer(String uid, int skip, int limit) {
        // Reads the body as a JSON array of like records; a request failure or a body that fails
        // to parse is caught and gives null.
        String dest = "https://service.example:4455/v1/query/likes?uid=" + uid + "&skip=" + skip + "&limit=" + limit;
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(dest).build();
        try {
            mClient = new OkHttpClient();
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        SqlPoetryLike[] likes = new Gson().fromJson(body, SqlPoetryLike[].class);
                        // Arrays.asList returns a fixed-size list, so callers cannot add to it or
                        // remove from it.
                        return (likes != null) ? Arrays.asList(likes) : null;
                    }
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public SqlPoetry queryPoetryById(String objId) {
        // Remote lookup, separate from PoetryDatabase.queryPoetryById; a parsed poem with an empty
        // objectId counts as not found and gives null.
        String dest = "https://service.example:4455/v1/query/id?objectId=" + objId;
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(dest).build();
        try {
            mClient = new OkHttpClient();
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String body = response.body().string();
                    if (!TextUtils.isEmpty(body)) {
                        SqlPoetry poetry = new Gson().fromJson(body, SqlPoetry.class);
                        if (poetry != null && !TextUtils.isEmpty(poetry.objectId)) {
                            return poetry;
                        }
                    }
                }
            }
            response.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public PoetryResult queryPoetryFromServerByAuthor(String authorId, int skip, int limit) {
        // Outcomes: an HTTP status or a JSON code equal to CODE_EMPTY gives that code with no
        // poems; a poem array gives the list with code left at -1; any exception gives FAILED; an
        // empty body gives null.
        String dest = "https://service.example:4455/query/by/author/id?authorId=" + authorId + "&skip=" + skip + "&limit=" + limit;
        PoetryResult poetryResult = new PoetryResult();
        Request.Builder requestBuilder = new Request.Builder();

        Request request = requestBuilder.url(dest).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.code() == PoetryConstants.CODE_EMPTY) {
                poetryResult.code = response.code();
                response.close();
                return poetryResult;
            }
            String body = response.body().string();
            if (response.body() != null) {
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // A JSON array body makes this object parse throw; that is caught and
                        // logged, and parsing goes on below as a poem array.
                        ErrorMessage em = new Gson().fromJson(body, ErrorMessage.class);
                        if (em.code == PoetryConstants.CODE_EMPTY) {
                            LogImpl.d(TAG, "the final ... ");
                            poetryResult.code = PoetryConstants.CODE_EMPTY;
                            return poetryResult;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogImpl.w(TAG, "em : " + e.getMessage());
                    }
                    // An object body whose code is not CODE_EMPTY makes this array parse throw,
                    // and the outer catch turns that into FAILED.
                    SqlPoetry[] poetries = new Gson().fromJson(body, SqlPoetry[].class);
                    for (SqlPoetry poetry : poetries) {
                        // Copies the nested author's id into authorObjId, the field PoetryDatabase
                        // filters on; a poem with no author object throws, and the whole call
                        // reports FAILED.
                        poetry.authorObjId = poetry.author.objectId;
                    }

                    poetryResult.poetries = Arrays.asList(poetries);
                    return poetryResult;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            poetryResult.code = PoetryConstants.FAILED;
            LogImpl.e(TAG, "load author error : " + e.getMessage());
            return poetryResult;
        }

        // Reached when the body is empty, and returns null instead of a PoetryResult.
        return null;
    }
}
