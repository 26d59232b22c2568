// A plain stand-in for the UMeng share SDK (com.umeng.socialize), for running under Robolectric here.
// Third-party sign-in is not available here: getPlatformInfo answers onStart, then onError on the
// main thread. Only a test may make it answer onComplete, through setProfileForTest.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI sInstance = new UMShareAPI();

    private static Map<String, String> sTestProfile;

    private UMShareAPI() {
    }

    public static void init(Context context, String appKey) {
    }

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /**
     * For tests only: the profile the next getPlatformInfo calls answer onComplete with, or null
     * to answer onError again.
     */
    public static void setProfileForTest(Map<String, String> profile) {
        sTestProfile = profile == null ? null : new HashMap<>(profile);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> profile = sTestProfile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new UnsupportedOperationException(platform + " sign-in is not available"));
                }
            }
        });
    }

    /**
     * getPlatformInfo never opens another app, so no result is ever waiting here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
