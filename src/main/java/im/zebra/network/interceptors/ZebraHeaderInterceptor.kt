/*
 * An OkHttp interceptor that copies each outgoing request and adds fixed device, app and channel
 * headers. It then appends the caller's fixed extra headers, followed by those the dynamic
 * supplier returns for that request. The User-Agent is the device model and OS release joined by a
 * slash. Because addHeader appends, a name repeated in the extra lists produces duplicate headers
 * rather than replacing the earlier value.
 */
package im.zebra.network.interceptors

import android.content.Context
import android.os.Build

import maka.conponents.base.utils.AppUtils
import maka.conponents.base.utils.ChannelUtils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ZebraHeaderInterceptor(
    context: Context,
    private val moreHeaders: List<Pair<String, String>>,
    private val dynamicHeaders: () -> List<Pair<String, String>>,
) : Interceptor {

    /**
     * Keeps only the application context, not the Context passed to the constructor.
     */
    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val model = Build.MODEL + "/" + Build.VERSION.RELEASE
        // Filters the model string before it is used as a header value; OkHttp's header checks
        // reject control and non-ASCII characters.
        val agent = adjustAgent(model)
        val uniqueId = AppUtils.getUniqueIdByUUID(applicationContext)
        val newRequest = request.newBuilder()
            .addHeader("Connection", "close")
            .addHeader("build", AppUtils.getVersionCode(applicationContext).toString())
            .addHeader("version", AppUtils.getVersionName(applicationContext))
            .addHeader(
                "x-install-time",
                (AppUtils.getFirstInstallTime(applicationContext) / 1000).toString()
            )
            .addHeader("device", "android")
            .addHeader("platformType", "Android")
            .addHeader("bundleId", applicationContext.packageName)
            .addHeader("packageName", applicationContext.packageName)
            .addHeader("User-Agent", agent)
            .addHeader("channel", ChannelUtils.getChannel(applicationContext))
            .addHeader("x-did", uniqueId)
            .addHeader("deviceId", uniqueId).run {
                for (header in moreHeaders) {
                    this.addHeader(header.first, header.second)
                }
                // dynamicHeaders is called on every request, so its values can differ from one
                // call to the next.
                for (dynamicHeader in dynamicHeaders()) {
                    this.addHeader(dynamicHeader.first, dynamicHeader.second)
                }
                this
            }
            .build()
        return chain.proceed(newRequest)
    }

    private fun adjustAgent(agent: String): String {
        val stringBuilder = StringBuilder()
        for (c in agent) {
            // Keeps tab (9) and codes 32 to 126. For example, "Pixel 7/14" passes unchanged, while
            // an accented letter in the model name is dropped.
            if ((c.code > 31 || c.code == 9) && c.code < 127) {
                stringBuilder.append(c)
            }
        }
        return stringBuilder.toString()
    }

}
