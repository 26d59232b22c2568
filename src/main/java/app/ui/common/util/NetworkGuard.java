/*
 * Wraps the network check in two forms: isOnline only reports, while checkNetwork also shows a
 * short tip when offline, so callers can return early on false.
 */
package app.ui.common.util;

import android.content.Context;

import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;

public class NetworkGuard {

    public static boolean isOnline(Context context) {
        return NetworkUtil.hasNetwork(context);
    }

    public static boolean checkNetwork(Context context) {
        if(NetworkUtil.hasNetwork(context)) {
            return true;
        }

        showNoNetworkTip(context);
        return false;
    }

    public static void showNoNetworkTip(Context context) {
        Tips.tipShort(context, "请先连接网络");
    }

}
