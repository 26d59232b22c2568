package com.s.ads;

import android.content.Context;

import app.device.SharedPrefsHelper;

/**
 * Decides whether ads are shown. The first launches after install are kept free of ads: each
 * ad-free launch is counted by increaseTimes, and once FREE_LAUNCHES of them have been counted,
 * ads stay on (the splash ad and the in-list ad).
 */
public class ADSwitcher {

    public static final String KEY_TIMES = "ad_free_times";

    public static final int FREE_LAUNCHES = 3;

    public static ADSwitcher sInstance = new ADSwitcher();

    public static ADSwitcher getInstance() {
        return sInstance;
    }

    public boolean shouldActiveAD(Context context) {
        return SharedPrefsHelper.INSTANCE.getInt2(context, KEY_TIMES) >= FREE_LAUNCHES;
    }

    public void increaseTimes(Context context) {
        int times = SharedPrefsHelper.INSTANCE.getInt2(context, KEY_TIMES);
        SharedPrefsHelper.INSTANCE.putInt2(context, KEY_TIMES, times + 1);
    }
}
