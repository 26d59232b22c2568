/*
 * Writes one debug line under the DeviceInfo tag, built only from the Build constants and the
 * display metrics of the given context's resources. It keeps no state, so collect can run any
 * number of times.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.sm.chinease.poetry.base.LogImpl;

/**
 * Logs the device model, system version and screen size.
 */
public class DeviceInfoCollector {

    public static final String TAG = "DeviceInfo";

    public static DeviceInfoCollector instance = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return instance;
    }

    public void collect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The output reads like "maker model, android 13 (sdk 33), screen 1080x2400 @2.75", with
        // the width first and the density last.
        LogImpl.d(TAG, Build.MANUFACTURER + " " + Build.MODEL
                + ", android " + Build.VERSION.RELEASE + " (sdk " + Build.VERSION.SDK_INT + ")"
                + ", screen " + metrics.widthPixels + "x" + metrics.heightPixels
                + " @" + metrics.density);
    }
}
