// A plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), for running under Robolectric here.
// init takes the configuration and keeps none of it; the manager it hands out serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager sManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
