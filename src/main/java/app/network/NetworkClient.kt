/*
 * Sends simple HTTP requests and hands back their results: download and fetchText send URLs
 * starting with "https" to httpsNetwork and all other URLs to urlNetwork, while sendPost,
 * sendPostResult, downloadInProgress and submitForm pass every URL to urlNetwork. Both network
 * instances are created when the object is first used and are shared by all callers. Each call
 * catches any Exception and turns it into null, false or an error callback. Only submitForm logs
 * the failure.
 */
package app.network

import com.sm.chinease.poetry.base.LogImpl
import com.sm.chinease.poetry.base.network.LocalHttpsNetwork

object NetworkClient {
    /**
     * Status values passed as the first argument of the progress callback: CODE_OK comes with each
     * data chunk, and CODE_ERROR comes with sizes of -1 and no data.
     */
    const val CODE_OK = 0
    const val CODE_ERROR = -1

    private var urlNetwork = UrlConnectionNetwork()
    private var httpsNetwork = LocalHttpsNetwork()

    fun download(url: String): ByteArray? {
        try {
            return if (url.startsWith("https")) {
                httpsNetwork.get(url)
            } else {
                urlNetwork.get(url)
            }
        } catch (_: Exception) {

        }
        return null
    }

    fun fetchText(url: String): String? {
        try {
            val content = if (url.startsWith("https")) {
                httpsNetwork.get(url)
            } else {
                urlNetwork.get(url)
            }
            if (content != null) {
                // Kotlin's String(ByteArray) decodes as UTF-8. A null body falls through and
                // returns null.
                return String(content)
            }
        } catch (_: Exception) {

        }
        return null
    }

    fun sendPost(url: String): Boolean {
        try {
            return if (url.startsWith("https")) {
                urlNetwork.post(url)
            } else {
                urlNetwork.post(url)
            }
        } catch (_: Exception) {

        }
        return false
    }

    fun sendPostResult(url: String): String? {
        try {
            return if (url.startsWith("https")) {
                urlNetwork.postResult(url)
            } else {
                urlNetwork.postResult(url)
            }
        } catch (_: Exception) {

        }
        return null
    }

    fun downloadInProgress(url: String, callback: (Int?, Int?, Int?, ByteArray?) -> Unit) {
        try {
            if (url.startsWith("https")) {
                urlNetwork.getInProgress(url, callback)
            } else {
                urlNetwork.getInProgress(url, callback)
            }
        } catch (_: Exception) {
            // Chunks may already have been delivered with CODE_OK before a failure partway through
            // the read ends in this error call.
            callback(CODE_ERROR, -1, -1, null)
        }
    }

    fun submitForm(
        url: String,
        singles: Map<String, String>?,
        files: Map<String, String>?
    ): String? {
        try {
            return if (url.startsWith("https")) {
                urlNetwork.postForm(url, singles, files)
            } else {
                urlNetwork.postForm(url, singles, files)
            }
        } catch (e: Exception) {
            LogImpl.e(NetworkBase.tag(), "post : $url failed : ${e.message}")
        }
        return null
    }
}
