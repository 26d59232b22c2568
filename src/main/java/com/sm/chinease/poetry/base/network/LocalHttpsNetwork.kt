package com.sm.chinease.poetry.base.network

import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class LocalHttpsNetwork : INetworkInterface {

    /**
     * GETs an https url and returns the body of a 200 reply; any other status gives null.
     */
    fun get(url: String): ByteArray? {
        val conn = URL(url).openConnection() as HttpsURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = TIMEOUT_MS
        conn.readTimeout = TIMEOUT_MS
        try {
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                return conn.inputStream.use { it.readBytes() }
            }
            return null
        } finally {
            conn.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10 * 1000
    }
}
