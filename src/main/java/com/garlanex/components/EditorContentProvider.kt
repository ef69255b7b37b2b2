/*
 * Builds the app's shared OkHttp client and Retrofit instance, stores both in RetrofitUtil, then
 * sets up the URL helpers and the image loader. onCreate must run before any EditorService call,
 * because EditorService.getService reads RetrofitUtil.retrofit with !! and throws while it is
 * still null.
 */
package com.garlanex.components

import android.app.Application

import com.common.imageloader.ImageLoader
import com.common.imageloader.GlideImageLoader
import com.garlanex.components.util.http.HttpUrl

import im.zebra.base.debug.debuggable
import im.zebra.base.debug.DynamicHosts
import im.zebra.base.dynamicChangeHostInterceptor
import im.zebra.base.headerInterceptor
import im.zebra.base.loggingInterceptor

import java.net.Proxy
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object EditorContentProvider {

    fun onCreate(application: Application): Boolean {
        val builder = OkHttpClient.Builder().apply {
            // Debug builds add the host-switching interceptor; release builds skip it and open
            // connections without any proxy.
            if (debuggable()) {
                addInterceptor(dynamicChangeHostInterceptor)
            } else {
                proxy(Proxy.NO_PROXY)
            }
            // The header interceptor is an application interceptor and runs once per call; the
            // logging one is a network interceptor and sees each network request, redirects
            // included.
            addInterceptor(headerInterceptor)
            addNetworkInterceptor(loggingInterceptor)
            // 30 * 1000 ms gives 30 seconds each for connect, read and write.
            connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        }
        val httpsClient = builder.build()
        // Assigning the client also runs RetrofitUtil's setter, which creates the OkHttpUtil
        // singleton.
        RetrofitUtil.okHttpClient = httpsClient

        // The trailing slash lets relative endpoint paths such as "api/works/create" resolve under
        // the online host.
        RetrofitUtil.retrofit = Retrofit.Builder()
            .baseUrl("https://" + DynamicHosts.ONLINE.host + "/")
            .client(httpsClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build()

        HttpUrl.initUrl()

        ImageLoader.init(GlideImageLoader())

        return true
    }

}
