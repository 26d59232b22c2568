/*
 * Talks to the poem-cluster web service and keeps a local database copy of the user's clusters and
 * likes in step with it. Each public call builds a form map, sends it through Network, and parses
 * a non-empty body with Gson; an empty body leaves the freshly constructed result in place. Only
 * after the server reports OK do add, remove, delete, like and unlike change local rows through
 * the DaoSession. init must run first, since mContext and mDBSession stay null until then.
 */
package com.s.poetry.poetrycluster;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.s.poetry.PoetryConstants;
import com.s.poetry.PoetryDatabase;
import com.s.poetry.dbgen.DaoSession;
import com.s.poetry.dbgen.PoetryClusterDao;
import com.s.poetry.dbgen.SqlPoetryClusterLikeDao;
import com.s.poetry.sqlbean.SqlPoetryClusterLike;
import com.sm.chinease.poetry.base.FileUtil;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.encrypt.MD5Util;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.Network;
import com.sm.chinease.poetry.base.network2.StringDataResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class PoetryClusterManager {

	public static final String TAG = "Cluster";
	/**
	 * Set by init from PoetryDatabase; every local query and write in this class goes through it.
	 */
	public DaoSession mDBSession;

	/**
	 * Used by createPoetryCluster for image compression and for the app files directory.
	 */
	public Context mContext;
	/**
	 * Single shared instance created at class load; getInstance returns it, and init fills its
	 * fields.
	 */
	public static PoetryClusterManager sInstance = new PoetryClusterManager();

	public static PoetryClusterManager getInstance() {
		return sInstance;
	}

	/**
	 * Adds the poem on the server and, on an OK code, raises the count of the matching local
	 * cluster row; an empty or failed reply leaves the database untouched.
	 */
	public MessageResult addPoetryToPoetryCluster(String uid, String clusterId, String pid){
		MessageResult result = new MessageResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("cluster_id", clusterId);
		params.put("pid", pid);
		String content = Network.post2("https://poetry.example:4455/add/poetry/to/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, MessageResult.class);
		}
		if (result.code == PoetryConstants.OK) { // success
			incPoetryCountInCluster(uid, clusterId);
		}
		return result;
	}

	/**
	 * Removes the like on the server and, on success, deletes the local like row so
	 * isUserLikedThisPoetryCluster turns false.
	 */
	public MessageResult cancelLikePoetryCluster(String uid, String clusterId) {
		MessageResult result = new MessageResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("cluster_id", clusterId);
		String content = Network.post2("https://poetry.example:4455/unlike/poetry/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, MessageResult.class);
		}
		if (result.code == PoetryConstants.OK) { // success
			updatePoetryClusterLikeStatus(uid, clusterId, false);
		}
		return result;
	}

	/**
	 * Only posts the comment; nothing is stored locally, and the parsed reply is returned as is.
	 */
	public MessageResult commentPoetryCluster(String uid, String content, String clusterId) {
		MessageResult result = new MessageResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("content", content);
		params.put("cluster_id", clusterId);
		String msg = Network.post2("https://poetry.example:4455/comment/poetry/cluster", params);
		if (!TextUtils.isEmpty(msg)) {
			Gson gson = new Gson();
			result = gson.fromJson(msg, MessageResult.class);
		}
		return result;
	}

	/**
	 * Creates a cluster with an optional cover in three stages: compress the picture, upload it to
	 * get a server image reference, then create the cluster with that reference. A failure in
	 * either of the first two stages only drops the cover, and the cluster is still created
	 * without an avatar. An OK reply carrying data is saved locally.
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	public SinglePoetryClusterResult createPoetryCluster(String uid, String clusterName, String filename, String tag) {
		SinglePoetryClusterResult result = new SinglePoetryClusterResult();
		List<File> fileList = null;
		// An IOException from compression is only printed; fileList stays null and no cover is
		// uploaded.
		try {
			fileList = Luban.with(mContext)
					.load(filename)
					.get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String avatarSavePath = null;
		// Only the first compressed file is used.
		if (null != fileList && fileList.size() > 0) {
			File file = fileList.get(0);
			filename = file.toString();
			String md5 = MD5Util.getFileMD5(filename);
			// With no digest, avatarSavePath stays null and the cluster is created without a
			// cover.
			if (md5 == null || "null".equals(md5)) {
			} else {
				// Example: a file named x.jpg whose digest is abc gives <filesDir>/abc.jpg as the
				// copy target.
				avatarSavePath = mContext.getFilesDir() + "/" + md5 + "." + FileUtil.getSuffix(file.getName());
				File f = null;
				if (!filename.contains("luban")) { // not produced by the compressor, copy it first
					try {
						f = new File(avatarSavePath);
						FileUtil.copyFileByChannel(file, f);
					} catch (Exception e) {
						e.printStackTrace();
						LogImpl.w(TAG, "cp file failed :" + e.getMessage());
						f = null;
					}
				} else {
					// A compressor output file is used where it lies, without copying.
					f = file;
				}
				String name = f == null ? null : f.getName();
				// Renames inside the file's own directory so the name holds the MD5; if the name
				// already contains it, the path is used as is. A failed copy leaves no cover to upload.
				if (f == null) {
					avatarSavePath = null;
				} else if (!name.contains(md5)) {
					// rename file
					String path = FileUtil.getPrefix(f.getAbsolutePath()) + "/" +
							md5 + "." + FileUtil.getSuffix(name);
					File targetFile = new File(path);
					f.renameTo(targetFile);
					avatarSavePath = targetFile.getAbsolutePath();
					LogImpl.d(TAG, "renamed file .... " + file.toString());
				} else {
					avatarSavePath = f.getAbsolutePath();
					LogImpl.d(TAG, "copy file, already renamed .... " + file.toString());
				}
			}

		}
		String img = null;
		// A non-empty upload reply is read as StringDataResult, and its data becomes the avatar
		// value.
		if (null != avatarSavePath) { // perform upload file
			String uploadFileResult = Network.postSingleFile2("https://poetry.example:4455/post/cluster/cover",
					null, null, avatarSavePath);
			LogImpl.d(TAG, "upload file result :" + uploadFileResult);
			if (!TextUtils.isEmpty(uploadFileResult)) {
				Gson gson = new Gson();
				StringDataResult dataResult = gson.fromJson(uploadFileResult, StringDataResult.class);
				img = dataResult.data;
			}
		}
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("clustername", clusterName);
		params.put("tag", tag);
		// The avatar key is sent only when the upload yielded a non-empty reference.
		if (!TextUtils.isEmpty(img)) {
			params.put("avatar", img);
		}
		String content = Network.post2("https://poetry.example:4455/create/poetry/cluster", params);
		LogImpl.d(TAG, "create cluster result :" + content);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result  = gson.fromJson(content, SinglePoetryClusterResult.class);
		}
		if (result.ok()) { // all right
			PoetryCluster poetryCluster = result.data;
			if (null != poetryCluster) {
				savePoetryClusterToDatabase(poetryCluster);
			}
		}
		return result;
	}

	/**
	 * Deletes the cluster on the server and, on OK, removes the matching local row; the queries
	 * that follow only log the user's locally stored clusters.
	 */
	public MessageResult deletePoetryCluster(String uid, String clusterId) {
		MessageResult result = new MessageResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("cluster_id", clusterId);
		String content = Network.post2("https://poetry.example:4455/delete/poetry/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, MessageResult.class);
		}
		if (result.code == PoetryConstants.OK) { // success
			deletePoetryClusterFromDatabase(uid, clusterId);
			LogImpl.w(TAG, "-----------before delete--------from database----------------");
			List<PoetryCluster> list = queryPoetryClusterByUidFromDatabase(uid);
			for (PoetryCluster c : list) {
				LogImpl.w(TAG, "cluster : " + c);
			}
			LogImpl.d(TAG, "-----------after delete--------from database----------------");
			list = queryPoetryClusterByUidFromDatabase(uid);
			for (PoetryCluster c : list) {
				LogImpl.d(TAG, "cluster : " + c);
			}
		}
		return result;
	}

	/**
	 * Counterpart of addPoetryToPoetryCluster: on OK, the local count drops by one, floored at
	 * zero.
	 */
	public MessageResult deletePoetryFromCluster(String uid, String clusterId, String pid) {
		MessageResult result = new MessageResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("cluster_id", clusterId);
		params.put("pid", pid);
		String content = Network.post2("https://poetry.example:4455/delete/poetry/from/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, MessageResult.class);
		}
		if (result.code == PoetryConstants.OK) { // success
			decPoetryCountInCluster(uid, clusterId);
		}
		return result;
	}

	/**
	 * Must be called before any method that uses mContext or mDBSession; it takes the session from
	 * the shared PoetryDatabase.
	 */
	public void init(Context context) {
		this.mContext = context;
		mDBSession = PoetryDatabase.getInstance().getSession();
	}

	/**
	 * Answers from the local like table alone, with no network call.
	 */
	public boolean isUserLikedThisPoetryCluster(String uid, String clusterId) {
		return queryPoetryClusterLike(uid, clusterId) != null;
	}

	/**
	 * On OK, inserts a local like row unless one already exists.
	 */
	public MessageResult likePoetryCluster(String uid, String clusterId) {
		MessageResult result = new MessageResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("cluster_id", clusterId);
		String content = Network.post2("https://poetry.example:4455/like/poetry/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, MessageResult.class);
		}
		if (result.code == PoetryConstants.OK) { // success
			updatePoetryClusterLikeStatus(uid, clusterId, true);
		}
		return result;
	}

	/**
	 * Skip-and-limit variant of queryLikedPoetryClustersByPage; both use the same URL but send
	 * different paging keys, and neither writes to the database.
	 */
	@Deprecated
	public PoetryClusterResult queryLikedPoetryClusters(String uid, int skip, int limit) {
		PoetryClusterResult result = new PoetryClusterResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("skip", String.valueOf(skip));
		params.put("limit", String.valueOf(limit));
		String content = Network.get2("https://poetry.example:4455/query/liked/poetry/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result =  gson.fromJson(content, PoetryClusterResult.class);
		}
		return result;
	}

	/**
	 * Pages by index and size instead of skip and limit; the result is returned without local
	 * caching.
	 */
	public PoetryClusterResult queryLikedPoetryClustersByPage(String uid, int pageIndex, int pageSize) {
		PoetryClusterResult result = new PoetryClusterResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("page_index", String.valueOf(pageIndex));
		params.put("page_size", String.valueOf(pageSize));
		String content = Network.get2("https://poetry.example:4455/query/liked/poetry/cluster", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result =  gson.fromJson(content, PoetryClusterResult.class);
		}
		return result;
	}

	/**
	 * Fetches the poems of one cluster from the server only; nothing is cached.
	 */
	public PoetryInClusterResult queryPoetryByClusterId(String clusterId, int skip, int limit) {
		PoetryInClusterResult result = new PoetryInClusterResult();
		Map<String, String> params = new HashMap<>();
		params.put("cluster_id", clusterId);
		params.put("skip", String.valueOf(skip));
		params.put("limit", String.valueOf(limit));
		String content = Network.get2("https://poetry.example:4455/query/poetry/by/cluster/id", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, PoetryInClusterResult.class);
		}
		return result;
	}

	/**
	 * Returns the parsed object directly, so an empty body yields the default result, and nothing
	 * is cached.
	 */
	public PoetryClusterResult queryPoetryClusterByThumbsUp(int skip, int limit) {
		PoetryClusterResult result = new PoetryClusterResult();
		Map<String, String> params = new HashMap<>();
		params.put("skip", String.valueOf(skip));
		params.put("limit", String.valueOf(limit));
		String content = Network.get2("https://poetry.example:4455/query/cluster/sort/thumb/up", params);
		if (TextUtils.isEmpty(content)) {
			return result;
		}

		Gson gson = new Gson();
		return gson.fromJson(content, PoetryClusterResult.class);
	}

	/**
	 * Fetches a user's clusters and, on OK, stores each one locally; rows already present are
	 * skipped, so repeated paging adds no duplicates but also leaves stored fields unchanged.
	 */
	public PoetryClusterResult queryPoetryClusterByUid(String uid, int skip, int limit) {
		PoetryClusterResult result = new PoetryClusterResult();
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("skip", String.valueOf(skip));
		params.put("limit", String.valueOf(limit));
		String content = Network.get2("https://poetry.example:4455/query/poetry/cluster/by/uid", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result =  gson.fromJson(content, PoetryClusterResult.class);
		}
		if (result.ok()) {
			List<PoetryCluster> list = result.data;
			if (null != list) {
				for (PoetryCluster cluster : list) {
					savePoetryClusterToDatabase(cluster);
				}
			}
		}
		return result;
	}

	/**
	 * Reads every locally stored cluster owned by uid, without contacting the server.
	 */
	public List<PoetryCluster> queryPoetryClusterByUidFromDatabase(String uid) {
		return mDBSession.getPoetryClusterDao().queryBuilder()
				.where(PoetryClusterDao.Properties.Uid.eq(uid))
				.list();
	}

	public PoetryClusterCommentResult queryPoetryClusterComment(String clusterId, int skip, int limit) {
		PoetryClusterCommentResult result = new PoetryClusterCommentResult();

		Map<String, String> params = new HashMap<>();
		params.put("cluster_id", clusterId);
		params.put("skip", String.valueOf(skip));
		params.put("limit", String.valueOf(limit));

		String content = Network.get2("https://poetry.example:4455/query/poerty/cluster/comment", params);
		if (!TextUtils.isEmpty(content)) {
			Gson gson = new Gson();
			result = gson.fromJson(content, PoetryClusterCommentResult.class);
		}
		return result;
	}

	/**
	 * Returns the first like row for the user and cluster, or null when there is none; any further
	 * matches are ignored.
	 */
	public SqlPoetryClusterLike queryPoetryClusterLike(String uid, String clusterId) {
		List<SqlPoetryClusterLike> list = mDBSession.getSqlPoetryClusterLikeDao().queryBuilder()
				.where(SqlPoetryClusterLikeDao.Properties.Uid.eq(uid),
						SqlPoetryClusterLikeDao.Properties.ClusterId.eq(clusterId))
				.list();
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Changes only the first local row matching user and cluster id; with no row, nothing happens.
	 */
	private void decPoetryCountInCluster(String uid, String clusterId) {
		List<PoetryCluster> clusterList = mDBSession.getPoetryClusterDao().queryBuilder()
				.where(PoetryClusterDao.Properties.Uid.eq(uid),
						PoetryClusterDao.Properties.ClusterId.eq(clusterId))
				.list();
		if (clusterList.size() <= 0) {
			return;
		}
		PoetryCluster cluster = clusterList.get(0);
		// Example: a count of 0 becomes -1 and is clamped back to 0.
		cluster.count -= 1;
		if (cluster.count < 0) {
			cluster.count = 0;
		}
		mDBSession.update(cluster);
	}

	/**
	 * Same lookup as decPoetryCountInCluster, but the count has no upper bound.
	 */
	private void incPoetryCountInCluster(String uid, String clusterId) {
		List<PoetryCluster> clusterList = mDBSession.getPoetryClusterDao().queryBuilder()
				.where(PoetryClusterDao.Properties.Uid.eq(uid),
				PoetryClusterDao.Properties.ClusterId.eq(clusterId))
				.list();
		if (clusterList.size() <= 0) {
			return;
		}
		PoetryCluster cluster = clusterList.get(0);
		cluster.count += 1;
		mDBSession.update(cluster);
	}

	/**
	 * A cluster counts as present only when both clusterId and clusterName match, so a stored row
	 * with the same id but a different name does not stop save from being called.
	 */
	private void savePoetryClusterToDatabase(PoetryCluster cluster) {
		List<PoetryCluster> list = mDBSession.getPoetryClusterDao().queryBuilder()
				.where(PoetryClusterDao.Properties.ClusterId.eq(cluster.clusterId),
				PoetryClusterDao.Properties.ClusterName.eq(cluster.clusterName))
				.list();
		if (list.size() > 0) { // already exist
			return;
		}
		mDBSession.getPoetryClusterDao().save(cluster);
	}

	/**
	 * Deletes only the first local row for the user and cluster; a missing row is ignored.
	 */
	public void deletePoetryClusterFromDatabase(String uid, String cluster_id) {
		List<PoetryCluster> list = mDBSession.getPoetryClusterDao().queryBuilder()
				.where(PoetryClusterDao.Properties.Uid.eq(uid),
						PoetryClusterDao.Properties.ClusterId.eq(cluster_id))
				.list();
		if (list.size() > 0) {
			mDBSession.getPoetryClusterDao().delete(list.get(0));
		}
	}

	/**
	 * Brings the local like table to the wanted state: on unlike it deletes an existing row, on
	 * like it inserts one if none exists, and otherwise does nothing, so repeating a call changes
	 * nothing.
	 */
	private void updatePoetryClusterLikeStatus(String uid, String clusterId, boolean liked) {
		SqlPoetryClusterLike like = queryPoetryClusterLike(uid, clusterId);
		if (like != null) {
			if (!liked) {
				mDBSession.getSqlPoetryClusterLikeDao().delete(like);
			}
		} else {
			if (liked) {
				like = new SqlPoetryClusterLike();
				like.uid = uid;
				like.clusterId = clusterId;
				mDBSession.getSqlPoetryClusterLikeDao().insert(like);
			}
		}
	}
}
