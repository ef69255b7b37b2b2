/*
 * A Timber tree that sends each accepted message to an SLS endpoint as an HTTPS GET query string,
 * on the given executor. The message must already start with '&'. Static common parameters and
 * then freshly computed dynamic parameters are appended to it, and the first '&' becomes '?'. The
 * result of every step goes only to the Android debug log.
 */
package im.maka.log

import android.os.Build
import android.text.SpannableStringBuilder
import android.util.Log

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.stream.Collectors

import javax.net.ssl.HttpsURLConnection

/**
 * timber log tree ，上传数据至 sls，单线程运行
 *
 * @param baseUrl SLS 基础地址
 * @param SINGLE_THREAD log 上传所使用的线程（默认单线程）
 */
abstract class SlsUploadTree @JvmOverloads constructor(private val baseUrl: String, private val SINGLE_THREAD: ExecutorService = Executors.newSingleThreadExecutor()) : UploadTree() {
    companion object {
        private const val REQUEST_METHOD = "GET"
        private const val TIMEOUT = 30000
    }

    /***
     * parameters that you want to upload with your log message.
     *
     */
    abstract val commonParams: Map<String, String>

    abstract val dynamicCommonParams: () -> Map<String, String>


    /**
     * A message without a leading '&' is dropped on the caller's thread. For example, "&a=1" with
     * commonParams {b=2} becomes "?a=1&b=2", which is requested as baseUrl + "?a=1&b=2".
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!message.startsWith('&')) {
            log("message should pattern '&key1=value2&key2=value2&... (at least 1 param)' format.", null)
            return
        }

        // The network I/O runs on the executor, not the logging thread. With the default
        // single-thread executor, uploads go out one at a time in the order they were submitted.
        SINGLE_THREAD.execute {
            // The run block gives a label, so return@run can end the task right after a success.
            kotlin.run {
                try {
                    // Only the leading '&' is replaced, because the guard above ensures the
                    // message begins with one.
                    val params = appendCommonParams(message).replaceFirst('&', '?')
                    log("full params : $params", null)
                    val serverUrl = URL(baseUrl + params)
                    val connection = serverUrl.openConnection() as HttpsURLConnection
                    connection.readTimeout = TIMEOUT
                    connection.connectTimeout = TIMEOUT
                    connection.requestMethod = REQUEST_METHOD

                    connection.connect()
                    // Only HTTP 200 counts as success. Any other code falls through to read the
                    // error body.
                    if (connection.responseCode == HttpsURLConnection.HTTP_OK) {
                        log("upload success.", null)
                        return@run
                    }
                    try {
                        // The error body is read only on API 24 and above, where the stream-based
                        // lines()/Collectors calls exist. Older devices log empty text instead.
                        val rtnContent = if (Build.VERSION.SDK_INT >= 24) {
                            BufferedReader(InputStreamReader(connection.errorStream))
                                    .lines()
                                    .collect(Collectors.joining(System.lineSeparator()))
                        } else ""
                        log("upload failed, network error : $rtnContent", null)
                    } catch (e: Exception) {
                        log("upload failed, network error.", e)
                    }
                } catch (e: Exception) {
                    log("upload failed.", e)
                }
            }
        }
    }

    /**
     * Blank messages are skipped, and all output uses the fixed tag "SlsUploadTree".
     */
    private fun log(message: String, throwable: Throwable?) {
        if (message.isNotBlank()) {
            Log.d("SlsUploadTree", message, throwable)
        }
    }

    /**
     * Builds the text in the order message, static params, dynamic params. The dynamicCommonParams
     * lambda is invoked on every upload, on the executor thread.
     */
    private fun appendCommonParams(message: String): String {
        val ssb = SpannableStringBuilder(message)
        if (commonParams.isNotEmpty()) {
            commonParams.mapToString(ssb)
        }
        val dynamicCommonParams = dynamicCommonParams()
        if (dynamicCommonParams.isNotEmpty()) {
            dynamicCommonParams.mapToString(ssb)
        }
        return ssb.toString()
    }

    private fun Map<String, String>.mapToString(ssb: SpannableStringBuilder) {
        entries.forEach {
            // An entry whose key or value is blank is left out entirely.
            if (!it.key.isNullOrBlank() && !it.value.isNullOrBlank()) {
                ssb.append("&").append(it.key).append("=").append(it.value)
            }
        }
    }
}
