/*
 * A single shared instance handles art work endpoints and must be given a `Context` through `init`
 * before images are posted. Image compression and the target directory both read that context.
 * Posting with images takes two steps: each image is compressed and named by its MD5, all images
 * are uploaded together, and the returned URLs are joined into the `urls` parameter of a second
 * request. Like and cancel-like write the status into `mDatabase`, which `isArtWorkLiked` later
 * reads. Every request is made on the calling thread and read directly.
 */
package com.s.poetry.artwork;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.poetry.PoetryConstants;
import com.s.poetry.PoetryDatabase;
import com.sm.chinease.poetry.base.FileUtil;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.encrypt.MD5Util;
import com.sm.chinease.poetry.base.network2.JsonResp;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.Network;
import com.sm.chinease.poetry.base.network2.RespResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class ArtWorkManager {
    public static final String TAG = "ArtWork";
    public static ArtWorkManager sInstance = new ArtWorkManager();


    /**
     * Read once, when the shared instance is built at class load, rather than on each call.
     */
    public PoetryDatabase mDatabase = PoetryDatabase.getInstance();
    public Context mContext;


    public static ArtWorkManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Lets the internal method collect every file it prepared, then deletes all of them once the
     * attempt returns, whether it succeeded or not.
     */
    public boolean postArtWorkWithImages(String uid, String content, List<String> pathList) {

        List<File> tempImageList = new ArrayList<>();
        boolean result = postArtWorkWithImagesInternal(uid, content, pathList, tempImageList);

        for (File file : tempImageList) {
            file.delete();
        }

        return result;
    }

    /**
     * `tempImageList` is an out-parameter owned by the caller: every image file staged for upload
     * is added to it so the caller can delete it.
     */
    public boolean postArtWorkWithImagesInternal(String uid, String content, List<String> pathList, List<File> tempImageList) {

        Images images = null;
        List<String> newPathList = new ArrayList<>();
        // With an empty path list nothing is uploaded, `images` stays null, and the work is posted
        // with an empty `urls` string.
        if (pathList.size() > 0) {

            for (String srcPath : pathList) {
                List<File> zippedFiles = null;
                // A compression `IOException` is printed and leaves `zippedFiles` null, so that
                // source image is skipped.
                try {
                    zippedFiles = Luban.with(mContext)
                            .load(srcPath)
                            .get();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (zippedFiles != null && zippedFiles.size() > 0) {
                    File zippedFile = zippedFiles.get(0);
                    String zippedPath = zippedFile.toString();

                    final String md5 = MD5Util.getFileMD5(zippedPath);
                    // The MD5 becomes the file name, so an image whose hash can't be computed is
                    // skipped. The target looks like `<filesDir>/<md5>.jpg`.
                    if (md5 == null || "null".equals(md5)) {
                        continue;
                    }

                    final String targetPath = mContext.getFilesDir() + "/" + md5 + "." + FileUtil.getSuffix(zippedFile.getName());
                    File targetFile = null;
                    // A compressed file whose path lacks `luban` is copied under the MD5 name into
                    // the app files directory, and a failed copy skips the image. Otherwise the
                    // compressed file itself is used.
                    if (!zippedPath.contains("luban")) {
                        try {
                            targetFile = new File(targetPath);
                            FileUtil.copyFileByChannel(zippedFile, targetFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogImpl.w(TAG, "cp file failed :" + e.getMessage());
                            continue;
                        }
                    } else {
                        targetFile = zippedFile;
                    }

                    String name = targetFile.getName();
                    // A file whose name lacks the MD5 is renamed to `<md5>.<suffix>` at a path
                    // built from `FileUtil.getPrefix` of its current path. The new path is what
                    // gets uploaded and later deleted.
                    if (!name.contains(md5)) {
                        String newName = FileUtil.getPrefix(targetFile.getAbsolutePath()) + "/" + md5 + "." + FileUtil.getSuffix(name);
                        File newFile = new File(newName);
                        targetFile.renameTo(newFile);

                        newPathList.add(newFile.getAbsolutePath());

                        tempImageList.add(newFile);

                        LogImpl.d(TAG, "renamed file .... " + zippedFile.toString());
                    } else {
                        newPathList.add(targetFile.getAbsolutePath());

                        tempImageList.add(targetFile);

                        LogImpl.d(TAG, "copy file, already renamed .... " + zippedFile.toString());
                    }


                }
            }


            // All staged paths go in one request. A non-200 status or a null body aborts before
            // the work is posted. If every image was skipped, the request is still sent with an
            // empty list.
            RespResult result = Network.post("https://poetry-api.example:4455/post/art/images", null, null, newPathList);
            if (result.httpCode != 200 || result.data == null) {
                return false;
            }

            LogImpl.w(TAG, "result : " + result.data);

            images = new Gson().fromJson(result.data, Images.class);
            // The upload must also report `PoetryConstants.OK` in its body; a missing or non-OK
            // body aborts.
            if (images == null || images.code != PoetryConstants.OK) {
                return false;
            }
        }

        // Every URL is followed by `;`, so `["a","b"]` becomes `"a;b;"`.
        StringBuilder sb = new StringBuilder();
        if (images != null && images.data != null) {
            for (String url : images.data) {
                sb.append(url).append(";");
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("content", content);
        params.put("urls", sb.toString());

        RespResult postArt = Network.post("https://poetry-api.example:4455/post/art/work", null, params, null);
        LogImpl.w(TAG, "result : " + postArt);

        // Success of the final post depends only on HTTP 200.
        return postArt.httpCode == 200;
    }

    public boolean postArtWorkWithAudio(String uid, String containText, String audioPath) {
        return false;
    }

    /**
     * An empty raw body returns a fresh `MessageResult`; otherwise the server's parsed message is
     * returned.
     */
    public MessageResult deleteArtWork(String uid, String aid) {
        MessageResult result = new MessageResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);

        String deleteResult = Network.post2("https://poetry-api.example:4455/delete/art/work", params);
        if (!TextUtils.isEmpty(deleteResult)) {
            result = new Gson().fromJson(deleteResult, MessageResult.class);
        }
        return result;
    }

    /**
     * 修改作品
     *
     * @param uid     用户ID
     * @param aid     作品ID
     * @param content 内容
     * @return 修改的结果
     */
    public MessageResult modifyArtWork(String uid, String aid, String content) {
        MessageResult result = new MessageResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);
        params.put("content", content);

        String modifyResult = Network.post2("https://poetry-api.example:4455/modify/art/work", params);
        if (!TextUtils.isEmpty(modifyResult)) {
            result = new Gson().fromJson(modifyResult, MessageResult.class);
        }
        return result;
    }

    /**
     * 加载最新作品
     *
     * @param time  时间戳
     * @param limit 数量
     * @return 作品列表
     */
    public ArtWorkResult queryArtWorkNewer(long time, int limit) {

        // `skip` is fixed at 0 and paging moves by `time`. A null response, a non-200 status or a
        // null body all return an `ArtWorkResult` with default field values.
        Map<String, String> params = new HashMap<>();
        params.put("skip", "0");
        params.put("limit", String.valueOf(limit));
        params.put("time", String.valueOf(time));
        RespResult artWorkResp = Network.get("https://poetry-api.example:4455/query/art/work/newer", params);
        ArtWorkResult artWorkResult = new ArtWorkResult();

        if (artWorkResp == null) {
            return artWorkResult;
        }

        return (artWorkResp.httpCode == 200 && artWorkResp.data != null) ? new Gson().fromJson(artWorkResp.data, ArtWorkResult.class) : artWorkResult;
    }

    /**
     * 加载更早的作品
     *
     * @param time  时间戳
     * @param limit 数量
     * @return 作品列表
     */
    public ArtWorkResult queryArtWorkOlder(long time, int limit) {

        // Mirrors `queryArtWorkNewer` against the older-works endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("skip", "0");
        params.put("limit", String.valueOf(limit));
        params.put("time", String.valueOf(time));
        RespResult artWorkResp = Network.get("https://poetry-api.example:4455/query/art/work/older", params);
        ArtWorkResult artWorkResult = new ArtWorkResult();

        if (artWorkResp == null) {
            return artWorkResult;
        }

        return (artWorkResp.httpCode == 200 && artWorkResp.data != null) ? new Gson().fromJson(artWorkResp.data, ArtWorkResult.class) : artWorkResult;
    }

    /**
     * 查询作品评论
     *
     * @param aid   作品ID
     * @param skip  跳过的数量
     * @param limit 限制的数量
     * @return 评论结果
     */
    public ArtWorkCommentResult queryCommentForArtWork(String aid, int skip, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        RespResult commentResult = Network.get("https://poetry-api.example:4455/query/art/work/comment", params);
        // `formatData()` runs before the `formatData` field and `isOk()` are read. On failure the
        // fallback result carries only that parsed body code, or its default when nothing was
        // parsed.
        commentResult.formatData();
        ArtWorkCommentResult artWorkCommentResult = new ArtWorkCommentResult();

        JsonResp formatData = commentResult.formatData;
        if (formatData != null) {
            artWorkCommentResult.code = formatData.code;
        }
        return commentResult.isOk() ? new Gson().fromJson(commentResult.data, ArtWorkCommentResult.class) : artWorkCommentResult;
    }

    /**
     * 评论作品
     *
     * @param uid     用户ID
     * @param aid     作品ID
     * @param content 评论内容
     * @return 评论结果
     */
    public boolean commentArtWork(String uid, String aid, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);
        params.put("content", content);
        // Sent with `postForm`; the outcome is whatever `isOk()` reports after `formatData()`.
        RespResult commentResult = Network.postForm("https://poetry-api.example:4455/comment/art/work", params);
        commentResult.formatData();
        return commentResult.isOk();
    }

    /**
     * 点赞作品
     *
     * @param uid 用户ID
     * @param aid 作品ID
     * @return 点赞结果
     */
    public boolean likeArtWork(String uid, String aid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);
        RespResult likeResult = Network.post("https://poetry-api.example:4455/like/art/work", params);
        boolean result = false;
        // Only HTTP 200 counts and the body is not read, unlike `likeAppreciate`. The local like
        // status is written only on that success.
        if (likeResult != null && likeResult.httpCode == 200) {
            result = true;
        }

        if (result) {
            mDatabase.updateArtWorkLikeStatus(uid, aid, true);
        }

        return result;
    }

    /**
     * 取消点赞作品
     *
     * @param uid 用户ID
     * @param aid 作品ID
     * @return 取消点赞的结果
     */

    public boolean cancelLikeArtWork(String uid, String aid) {
        // Mirrors `likeArtWork`, writing false locally after an HTTP 200.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("aid", aid);
        RespResult likeResult = Network.post("https://poetry-api.example:4455/cancel/like/art/work", params);
        boolean result = false;
        if (likeResult != null && likeResult.httpCode == 200) {
            result = true;
        }

        if (result) {
            mDatabase.updateArtWorkLikeStatus(uid, aid, false);
        }
        return result;
    }

    /**
     * 查询已点赞的作品
     *
     * @param uid   用户ID
     * @param skip  跳过数量
     * @param limit 限制数量
     * @return 作品列表
     */
    public ArtWorkResult queryLikedArtWork(String uid, int skip, int limit) {
        // Pages by `skip`/`limit`. An empty raw body returns a fresh `ArtWorkResult`.
        ArtWorkResult likedArtWorkResult = new ArtWorkResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String result = Network.get2("https://poetry-api.example:4455/query/liked/art/work", params);
        if (!TextUtils.isEmpty(result)) {
            likedArtWorkResult = new Gson().fromJson(result, ArtWorkResult.class);
        }
        return likedArtWorkResult;
    }

    public ArtWorkResult queryLikedArtWorkByPage(String uid, int pageIndex, int pageSize) {
        // Same endpoint as `queryLikedArtWork`, but paged by `page_index`/`page_size`.
        ArtWorkResult likedArtWorkResult = new ArtWorkResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_index", String.valueOf(pageIndex));
        String result = Network.get2("https://poetry-api.example:4455/query/liked/art/work", params);
        if (!TextUtils.isEmpty(result)) {
            likedArtWorkResult = new Gson().fromJson(result, ArtWorkResult.class);
        }
        return likedArtWorkResult;
    }

    /**
     * 查询用户自己创建的作品列表
     *
     * @param uid   用户ID
     * @param skip  跳过数量
     * @param limit 限制数量
     * @return 作品列表
     */
    public ArtWorkResult querySelfCreatedArtWork(String uid, int skip, int limit) {
        // An empty raw body returns a fresh `ArtWorkResult`; otherwise the parsed list is returned
        // as is.
        ArtWorkResult createdArtWorkResult = new ArtWorkResult();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        String result = Network.get2("https://poetry-api.example:4455/query/self/created/art/work", params);
        if (!TextUtils.isEmpty(result)) {
            createdArtWorkResult = new Gson().fromJson(result, ArtWorkResult.class);
        }
        return createdArtWorkResult;
    }

    public boolean isArtWorkLiked(String uid, String aid) {
        // Reads only the local database, so it reflects statuses written by `likeArtWork` and
        // `cancelLikeArtWork`, not the server's state.
        return mDatabase.queryArtWorkLike(uid, aid) != null;
    }

}
