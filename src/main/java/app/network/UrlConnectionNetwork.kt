/*
 * Performs the GET, POST and multipart form requests that NetworkClient delegates to. Each request
 * opens a fresh HttpURLConnection and uses the mConnTimeout and mReadTimeout timeouts. A GET
 * either returns the whole body or streams it through a callback in 16 KB chunks, and on a 200
 * response it follows a Location header for at most one more hop. postForm builds a multipart body
 * from text fields and file paths and returns the response text. Other errors surface as
 * exceptions, which NetworkClient catches.
 */
package app.network

import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.sm.chinease.poetry.base.LogImpl

import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class UrlConnectionNetwork : NetworkBase() {
    /**
     * Looks up the extension in the platform MIME table, so "photo.png" gives the type registered
     * for "png". An unknown extension gives null.
     */
    private fun guessMimeType(url: String): String? {
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    override fun get(url: String, allowRedirect: Boolean): ByteArray? {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = mConnTimeout
        conn.readTimeout = mReadTimeout
        // Reading responseCode sends the request. Any status other than 200, including a 3xx
        // status, returns null.
        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
            val loc = conn.getHeaderField("Location")
            // The nested call passes allowRedirect false, so a Location header on the second
            // response is ignored and its body is returned.
            if (allowRedirect && !TextUtils.isEmpty(loc)) {
                return get(loc!!, false)
            } else return conn.inputStream.readBytes()
        }
        return null
    }

    override fun getInProgress(
        url: String,
        callback: (Int?, Int?, Int?, ByteArray?) -> Unit,
        allowRedirect: Boolean
    ) {
        val connection = URL(url).openConnection()
        // Schemes that do not yield an HttpURLConnection get the error callback rather than a cast
        // exception.
        if (connection !is HttpURLConnection) {
            callback(NetworkClient.CODE_ERROR, -1, -1, null)
            return
        }
        val conn = connection
        conn.requestMethod = "GET"
        conn.connectTimeout = mConnTimeout
        conn.readTimeout = mReadTimeout
        when (conn.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                val loc = connection.getHeaderField("Location")
                if (allowRedirect && !TextUtils.isEmpty(loc)) {
                    getInProgress(loc!!, callback, false)
                } else {
                    // The 16384-byte buffer is reused, so each callback gets a copy of just the
                    // bytes that were read. total is cumulative: a 40000-byte body read in full
                    // blocks reports 16384, 32768 and then 40000. contentLength is -1 when the
                    // server sends no length. The last chunk is the final callback, and no
                    // separate completion signal follows.
                    val buffer = ByteArray(1024 * 16)
                    var size = conn.inputStream.read(buffer, 0, 1024 * 16)
                    var total = 0
                    while (size > 0) {
                        total += size
                        callback(
                            NetworkClient.CODE_OK,
                            conn.contentLength,
                            total,
                            buffer.copyOfRange(0, size)
                        )
                        size = conn.inputStream.read(buffer, 0, 1024 * 16)
                    }
                }
            }

            else -> {
                callback(NetworkClient.CODE_ERROR, -1, -1, null)
                LogImpl.e(tag(), "request : $url -> ${conn.responseCode}")
            }
        }
    }

    /**
     * Returns true only for status 200. The response body is never read.
     */
    override fun post(url: String): Boolean {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = mConnTimeout
        connection.readTimeout = mReadTimeout
        val code = connection.responseCode
        LogImpl.i(tag(), "post responseCode : $code")
        return HttpURLConnection.HTTP_OK == code
    }

    override fun postForm(
        url: String,
        singles: Map<String, String>?,
        files: Map<String, String>?
    ): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = mConnTimeout
        connection.readTimeout = mReadTimeout
        // 允许上传文件
        connection.doOutput = true
        connection.doInput = true
        connection.useCaches = false
        // 本次请求为POST请求
        connection.requestMethod = "POST"
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.setRequestProperty("User-Agent",
            "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)")

        // 上传文件类型为文件，虽然不是文件上传不会间接，没有文件名字段，但是内容结构相似
        val boundary = "---------------------------123821742118716"
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        // getOutputStream connects, so every request property must be set before this line.
        val ds = DataOutputStream(connection.getOutputStream())
        var httpContent = StringBuffer()

        // 遍历字符类参数
        if (singles != null) {
            val iterator = singles.iterator()
            while (iterator.hasNext()) {
                // 获取key和value
                val next = iterator.next()
                val key = next.key
                val value = next.value
                // Each text field becomes CRLF, "--" plus the boundary, CRLF, a
                // Content-Disposition header, a blank line and then the raw value. All fields
                // collect in one buffer that is written once, so {"a":"1"} yields
                // "\r\n--<boundary>\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1".
                httpContent.append("\r\n")
                httpContent.append("--")
                httpContent.append(boundary)
                httpContent.append("\r\n")
                httpContent.append("Content-Disposition: form-data; name=\"$key\"\r\n\r\n")
                httpContent.append(value)
            }

            ds.write(httpContent.toString().toByteArray())
        }

        // 遍历文件类参数
        if (files != null) {
            val iterator = files.iterator()
            while (iterator.hasNext()) {

                // 获取key和value
                val next = iterator.next()
                val key = next.key
                val value = next.value
                // Map values are file paths. The part header carries the file's own name and its
                // guessed type, and then the file bytes are copied in 1024-byte blocks.
                val file = File(value)
                val fileName = file.name
                val mime = guessMimeType(fileName)

                // 拼装文件属性参数
                httpContent = StringBuffer()
                httpContent.append("\r\n")
                httpContent.append("--")
                httpContent.append(boundary)
                httpContent.append("\r\n")
                httpContent.append("Content-Disposition: form-data; name=\"$key\"; filename=\"$fileName\"\r\n")
                httpContent.append("Content-Type:$mime\r\n\r\n") // content-type

                ds.write("$httpContent".toByteArray())

                // 写文件
                val dis = DataInputStream(FileInputStream(file))
                val bufferOut = ByteArray(1024)
                var bytes = dis.read(bufferOut)
                while (bytes != -1) {
                    ds.write(bufferOut, 0, bytes)
                    bytes = dis.read(bufferOut)
                }
                dis.close()
            }
        }

        // 以"\r\n"结尾，这个很关键。multipart协议规定。
        val endHttpContent = "\r\n--$boundary--\r\n"
        ds.write(endHttpContent.toByteArray())
        ds.flush()
        ds.close()

        // 读取返回值
        val responseContent = StringBuffer()
        val reader = BufferedReader(InputStreamReader(connection.inputStream))
        // Lines are rejoined with "\n", so CRLF line breaks become "\n" and a non-empty response
        // always ends with a newline.
        var line = reader.readLine()
        while (line != null) {
            responseContent.append(line)
            responseContent.append("\n")
            line = reader.readLine()
        }
        reader.close()

        return responseContent.toString()
    }

    override fun postResult(url: String): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = mConnTimeout
        connection.readTimeout = mReadTimeout
        val code = connection.responseCode
        LogImpl.i(tag(), "post responseCode : $code")
        // Behaves like post, but on status 200 it reads the whole body as text and logs it.
        if (HttpURLConnection.HTTP_OK == code) {
            val result = BufferedReader(InputStreamReader(connection.inputStream)).readText()
            LogImpl.i(tag(), "post content : $result")
            return result
        }
        return null
    }
}
