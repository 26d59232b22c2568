package app.network

/**
 * Common base of the HttpURLConnection clients. Timeouts are in milliseconds.
 */
abstract class NetworkBase : NetworkInterfaceBase() {

    protected var mConnTimeout: Int = 10 * 1000
    protected var mReadTimeout: Int = 10 * 1000

    abstract fun get(url: String, allowRedirect: Boolean = true): ByteArray?

    /**
     * The callback receives status, content length, bytes read so far and the latest chunk.
     */
    abstract fun getInProgress(
        url: String,
        callback: (Int?, Int?, Int?, ByteArray?) -> Unit,
        allowRedirect: Boolean = true
    )

    abstract fun post(url: String): Boolean

    abstract fun postForm(
        url: String,
        singles: Map<String, String>?,
        files: Map<String, String>?
    ): String?

    abstract fun postResult(url: String): String?

    companion object {
        fun tag(): String {
            return "NetworkBase"
        }
    }
}
