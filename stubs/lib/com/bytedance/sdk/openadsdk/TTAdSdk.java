// A plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), for running under Robolectric here.
// init records the configuration it is given; the manager it hands out serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager sManager = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        sConfig = config;
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
