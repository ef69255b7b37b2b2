/*
 * An OkHttp interceptor that sends each request to targetHost by rebuilding its URL with only the
 * host swapped. Scheme, port, path and query are kept. A request is passed on unchanged when its
 * host already equals targetHost or it carries the No-Change header.
 */
package maka.components.network.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

const val HEADER_NO_CHANGE = "No-Change"
const val HEADER_NO_CHANGE_VALUE = "Yes"

class DynamicChangeHostInterceptor(
    private val targetHost: String,
    private val logger: (String) -> Unit = {}
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val url = request.url
        val host = url.host
        logger("default host: $host")
        if (targetHost == host) {
            logger("targetHost is same to host, no change executed.")
            return chain.proceed(request)
        }
        // Only the exact value "Yes" skips the change. Any other value still has its host
        // rewritten.
        val noChange = request.header(HEADER_NO_CHANGE) == HEADER_NO_CHANGE_VALUE
        if (noChange) {
            logger("there is a header ${HEADER_NO_CHANGE}: ${HEADER_NO_CHANGE_VALUE}, no change executed.")
            return chain.proceed(request)
        }
        logger("change to target host: $targetHost")
        val url2 = url.newBuilder()
            .host(targetHost)
            .build()
        val request2 = request.newBuilder().url(url2)
            .build()
        return chain.proceed(request2)
    }
}
