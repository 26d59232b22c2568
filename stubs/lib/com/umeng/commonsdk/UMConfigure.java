// A plain stand-in for the UMeng common SDK (com.umeng.commonsdk), for running under Robolectric here.
// No analytics service is rebuilt: init takes what it is given and keeps none of it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
