/*
 * Talks to the update service and starts installation of a downloaded APK through one shared
 * instance from getInstance. checkNewVersion sends the package name, channel and installed
 * versionCode to the update URL. queryNewestVersion sends only the package name and channel to the
 * newest-version URL. Both parse the JSON reply into UpdateResult with Gson and return an empty
 * result when the reply is empty. installApk passes a file to the system package installer as a
 * content URI.
 */
package com.sm.app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.sm.chinease.poetry.base.network2.Network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VersionManager {

    public static VersionManager sInstance = new VersionManager();

    public static VersionManager getInstance() {
        return sInstance;
    }


    /**
     * 检查新版本
     *
     * @param context ctx
     * @param channel channel
     */
    public UpdateResult checkNewVersion(Context context, String channel) {
        Map<String, String> params = new HashMap<>();
        String pkg = context.getPackageName();
        params.put("package_name", pkg);
        params.put("channel", channel);
        // If the package lookup below fails, the exception is only logged and version stays 0,
        // which is still sent to the server.
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("version", String.valueOf(version));
        // Returned unchanged when the reply is empty, so the caller sees code 0 and null data,
        // which isNewest treats as up to date.
        UpdateResult result = new UpdateResult();

        String json = Network.get2(VersionConstants.UPDATE_URL, params);
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, UpdateResult.class);
        }
        return result;
    }

    /**
     * 安装对应的apk
     * @param context ctx
     * @param f apk
     */
    public void installApk(Context context, File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a provider declared in the manifest, or getUriForFile throws;
        // the read-URI grant added above lets the installer open this content URI.
        Uri apkUri = FileProvider.getUriForFile(context, "com.sm.chinese.poetry.child.provider", f);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 查询最新version
     * @param context ctx
     * @param channel channel
     */
    public UpdateResult queryNewestVersion(Context context, String channel) {
        UpdateResult result = new UpdateResult();
        Map<String, String> params = new HashMap<>();
        String pkg = context.getPackageName();
        params.put("package_name", pkg);
        params.put("channel", channel);
        String json = Network.get2(VersionConstants.kQueryNewestVersion, params);
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, UpdateResult.class);
        }
        return result;
    }
}
