package com.sm.chinease.poetry.base.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    /**
     * True when the active network is connected. A null context (a detached fragment's
     * activity) reads as no network.
     */
    @JvmStatic
    fun hasNetwork(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
