/*
 * A single shared instance handles the appreciation endpoints. Each method builds a string
 * parameter map, calls a static `Network` helper and reads the reply directly, so it returns only
 * once the request has finished. Replies become a boolean, a `JsonResp`, an `AppreciateResult` or
 * a `MessageResult`. Several list queries fill each returned `Appreciate` with its poem, looked up
 * locally in `PoetryDatabase` by `pid`. Like and unlike write the new status into the local
 * database only after the server confirms it. Apart from the instance itself there is no shared
 * state, and every call makes its own `Gson`.
 */
package com.s.poetry.appreciate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.poetry.PoetryConstants;
import com.s.poetry.PoetryDatabase;
import com.s.poetry.entity.Appreciate;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.network2.JsonResp;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.Network;
import com.sm.chinease.poetry.base.network2.RespResult;

import java.util.HashMap;
import java.util.Map;

public class AppreciateManager {
    public static final String TAG = "Appreciate";
    /**
     * Created eagerly when the class loads; `getInstance` hands back this same field.
     */
    public static AppreciateManager sInstance = new AppreciateManager();

    public static AppreciateManager getInstance() {
        return sInstance;
    }

    /**
     * Success needs two things: HTTP 200 and a body code equal to `PoetryConstants.OK`. Any other
     * HTTP status returns false before the body is parsed.
     */
    public boolean postComment(String uid, String comment, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", id);
        params.put("content", comment);
        RespResult result = Network.post("https://poetry-api.example:4455/comment/appreciate", params);
        if (result.httpCode != 200) {
            return false;
        }
        JsonResp resp = new Gson().fromJson(result.data, JsonResp.class);
        return resp.code == PoetryConstants.OK;
    }

    /**
     * On HTTP 200 with a non-empty body, returns the parsed reply. Otherwise it builds a
     * `JsonResp` whose code is the HTTP status, so a 500 comes back as `resp.code == 500`. That
     * lets callers tell a transport failure apart from a body code.
     */
    public JsonResp loadAppComments(String id, int skip, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", id);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        RespResult result = Network.get("https://poetry-api.example:4455/query/appreciate/comment", params);
        if (result.httpCode == 200 && !TextUtils.isEmpty(result.data)) {
            return new Gson().fromJson(result.data, JsonResp.class);
        } else {
            JsonResp resp = new JsonResp();
            resp.code = result.httpCode;
            return resp;
        }
    }


    /**
     * 发布赏析
     *
     * @param uid     用户 ID
     * @param pid     诗词 ID
     * @param content 赏析内容
     * @return 发布结果
     */
    public boolean postAppreciate(String uid, String pid, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pid", pid);
        params.put("content", content);
        RespResult result = Network.post("https://poetry-api.example:4455/post/appreciate", params);
        // Only the HTTP status decides success here; the body code is never read, and a null
        // result counts as failure.
        return result != null && result.httpCode == 200;
    }

    /**
     * Fetches items newer than `time`, with `skip` fixed at 0, so paging moves by timestamp rather
     * than offset. A non-200 status returns a fresh result carrying that HTTP code. A successful
     * parse replaces `appResult` entirely, so its code then comes from the body.
     */
    public AppreciateResult loadAppreciatesNewer(long time, int limit) {
        AppreciateResult appResult = new AppreciateResult();
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("time", String.valueOf(time));
        params.put("skip", String.valueOf(0));

        RespResult result = Network.get("https://poetry-api.example:4455/query/appreciate/newer", params);

        appResult.code = result.httpCode;
        if (appResult.code != 200) {
            return appResult;
        }

        // Any exception from parsing or from the lookup loop is logged and swallowed. If
        // `fromJson` throws, the method returns the earlier result holding code 200. If the loop
        // throws partway, it returns the parsed result with only some poems filled in.
        try {
            appResult = new Gson().fromJson(result.data, AppreciateResult.class);
            for (Appreciate appreciate : appResult.appreciates) {
                appreciate.poetry = PoetryDatabase.getInstance().queryPoetryById(appreciate.pid);
            }

            return appResult;

        } catch (Exception e) {
            LogImpl.e(TAG, "the exception : " + e.getMessage());
        }

        return appResult;
    }

    /**
     * Same flow as `loadAppreciatesNewer`, against the older-items endpoint, with the same
     * replacement and exception rules.
     */
    public AppreciateResult loadAppreciatesOlder(long time, int limit) {
        AppreciateResult appResult = new AppreciateResult();
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("time", String.valueOf(time));
        params.put("skip", String.valueOf(0));

        RespResult result = Network.get("https://poetry-api.example:4455/query/appreciate/older", params);

        appResult.code = result.httpCode;
        if (appResult.code != 200) {
            return appResult;
        }

        try {
            appResult = new Gson().fromJson(result.data, AppreciateResult.class);
            for (Appreciate appreciate : appResult.appreciates) {
                appreciate.poetry = PoetryDatabase.getInstance().queryPoetryById(appreciate.pid);
            }

            return appResult;

        } catch (Exception e) {
            LogImpl.e(TAG, "the exception : " + e.getMessage());
        }

        return appResult;
    }

    /**
     * 点赞欣赏
     *
     * @param uid 用户ID
     * @param aid 赏析ID
     * @return true point like success, return false otherwise.
     */
    public boolean likeAppreciate(String uid, String aid) {
        // The local like status is written only when the body code is OK, so the database never
        // records a like the server refused.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);

        RespResult result = Network.post("https://poetry-api.example:4455/like/appreciate", params);
        if (result.httpCode != 200) {
            return false;
        }

        JsonResp pointLikeResult = new Gson().fromJson(result.data, JsonResp.class);
        boolean liked = pointLikeResult.code == PoetryConstants.OK;
        if (liked) {
            PoetryDatabase.getInstance().updateAppreciateLikeStatus(uid, aid, true);
        }
        return liked;
    }

    /**
     * 取消点赞欣赏
     *
     * @param uid 用户ID
     * @param aid 赏析ID
     * @return true unlike success, return false otherwise.
     */
    public boolean unlikeAppreciate(String uid, String aid) {
        // Mirrors `likeAppreciate`, storing false only after the server reports OK.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);

        RespResult result = Network.post("https://poetry-api.example:4455/cancel/like/appreciate", params);
        if (result.httpCode != 200) {
            return false;
        }

        JsonResp pointLikeResult = new Gson().fromJson(result.data, JsonResp.class);
        boolean unliked = pointLikeResult.code == PoetryConstants.OK;
        if (unliked) {
            PoetryDatabase.getInstance().updateAppreciateLikeStatus(uid, aid, false);
        }
        return unliked;
    }

    /**
     * `get2` returns the raw body string. An empty or null body yields a fresh `AppreciateResult`
     * with unset fields. Each returned item gets its poem from the local database and its `user`
     * from `UserManager`'s current user, not from the reply.
     */
    @Deprecated
    public AppreciateResult queryLikedAppreciate(String uid, int skip, int limit) {
        AppreciateResult appreciateResult = new AppreciateResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String result = Network.get2("https://poetry-api.example:4455/query/liked/appreciate", params);
        if (!TextUtils.isEmpty(result)) {
            appreciateResult = new Gson().fromJson(result, AppreciateResult.class);
            if (appreciateResult != null && appreciateResult.appreciates != null) {
                for (Appreciate appreciate : appreciateResult.appreciates) {
                    appreciate.poetry = PoetryDatabase.getInstance().queryPoetryById(appreciate.pid);
                    appreciate.user = UserManager.getInstance().currentUser();
                }
            }

            return appreciateResult;
        }
        return appreciateResult;
    }

    /**
     * Hits the same endpoint as `queryLikedAppreciate` but pages with `page_index`/`page_size`
     * instead of `skip`/`limit`. Items are not filled with poems or users, so those fields keep
     * whatever the JSON supplied.
     */
    public AppreciateResult queryLikedAppreciateByPage(String uid, int pageIndex, int pageSize) {
        AppreciateResult appreciateResult = new AppreciateResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        String result = Network.get2("https://poetry-api.example:4455/query/liked/appreciate", params);
        if (!TextUtils.isEmpty(result)) {
            appreciateResult = new Gson().fromJson(result, AppreciateResult.class);
        }
        return appreciateResult;
    }

    /**
     * Same flow as `queryLikedAppreciate`: each item gets its local poem and the current user.
     */
    public AppreciateResult querySelfCreatedAppreciate(String uid, int skip, int limit) {
        AppreciateResult appreciateResult = new AppreciateResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String result = Network.get2("https://poetry-api.example:4455/query/self/created/appreciate", params);
        if (!TextUtils.isEmpty(result)) {
            appreciateResult = new Gson().fromJson(result, AppreciateResult.class);
            if (appreciateResult != null && appreciateResult.appreciates != null) {
                for (Appreciate appreciate : appreciateResult.appreciates) {
                    appreciate.poetry = PoetryDatabase.getInstance().queryPoetryById(appreciate.pid);
                    appreciate.user = UserManager.getInstance().currentUser();
                }
            }

            return appreciateResult;
        }
        return appreciateResult;
    }

    /**
     * `post2` returns the raw body. An empty body returns a new `MessageResult`; otherwise the
     * parsed server message is returned.
     */
    public MessageResult deleteAppreciate(String uid, String aid) {
        MessageResult result = new MessageResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);

        String deleteResult = Network.post2("https://poetry-api.example:4455/delete/appreciate", params);
        if (!TextUtils.isEmpty(deleteResult)) {
            result = new Gson().fromJson(deleteResult, MessageResult.class);
        }
        return result;
    }

    /**
     * Same response handling as deleteAppreciate.
     */
    public MessageResult modifyAppreciateContent(String uid, String aid, String content) {
        MessageResult result = new MessageResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);
        params.put("content", content);

        String modifyResult = Network.post2("https://poetry-api.example:4455/modify/appreciate", params);
        if (!TextUtils.isEmpty(modifyResult)) {
            result = new Gson().fromJson(modifyResult, MessageResult.class);
        }
        return result;
    }

}
