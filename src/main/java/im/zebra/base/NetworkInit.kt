/*
 * Builds the shared OkHttp client and installs a Retrofit instance with RetrofitClient. The
 * interceptors are top-level values. headerInterceptor reads BaseUtils.getApplication() when it is
 * created, so the application must be set before this file's state is first touched.
 */
package im.zebra.base

import android.app.Application
import android.util.Log

import im.zebra.base.debug.DynamicHosts
import im.zebra.base.debug.debuggable
import im.zebra.network.interceptors.ZebraHeaderInterceptor
import im.zebra.network.interceptors.ZebraResponseAdjustInterceptor
import im.zebra.user.UserManager

import java.net.Proxy
import java.util.concurrent.TimeUnit

import maka.components.network.RetrofitClient
import maka.components.network.interceptors.DynamicChangeHostInterceptor
import maka.conponents.base.utils.BaseUtils

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val dynamicChangeHostInterceptor: DynamicChangeHostInterceptor = DynamicChangeHostInterceptor(DynamicHosts.getCurrentHost().host) { Log.d("OkHttpClient", "DynamicChangeHost: $it") }

/**
 * Supplies uid and token from the current login, or no pairs when no one is logged in.
 */
val headerInterceptor: ZebraHeaderInterceptor =
    ZebraHeaderInterceptor(BaseUtils.getApplication(), emptyList()) {
        UserManager.login?.let {
            listOf("uid" to it.uid.toString(), "token" to it.token)
        } ?: emptyList()
    }

val responseAdjustInterceptor: ZebraResponseAdjustInterceptor = ZebraResponseAdjustInterceptor { Log.d("OkHttpClient", "ResponseAdjust: $it") }

// request/response bodies and headers (including the login token) are only logged in debuggable builds
val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { Log.d("OkHttpClient", "HttpLogging: $it") }).setLevel(if (debuggable()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

/**
 * The base URL is always the ONLINE host. Callers may pass their own client; otherwise one is
 * built with createOkHttpClient.
 */
fun initNetwork(application: Application, okHttpClient: OkHttpClient = createOkHttpClient(application)) {
    RetrofitClient.setRetrofit(
            Retrofit.Builder()
                    .baseUrl("https://${DynamicHosts.ONLINE.host}/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
    )
}

fun createOkHttpClient(application: Application): OkHttpClient {
    val okHttpBuilder = OkHttpClient.Builder()

    // Debuggable builds get the host-switching interceptor. Release builds bypass any system proxy
    // with NO_PROXY.
    if (debuggable()) {
        okHttpBuilder.addInterceptor(dynamicChangeHostInterceptor)
    } else {
        okHttpBuilder.proxy(Proxy.NO_PROXY)
    }

    // Application interceptors run in the order they were added. The logging interceptor is a
    // network interceptor, so it sees the request as sent, including the headers added above.
    okHttpBuilder.addInterceptor(headerInterceptor)
            .addInterceptor(responseAdjustInterceptor)
            .addNetworkInterceptor(loggingInterceptor)

    // Connect, read and write each time out after 30 seconds.
    okHttpBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)

    return okHttpBuilder.build()
}
