// A plain stand-in for the UMeng common SDK (com.umeng.commonsdk), for running under Robolectric here.
// No analytics service is rebuilt: init only records what it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
