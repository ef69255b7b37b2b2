/*
 * Declares the single factory that builds implementations of Retrofit service interfaces.
 */
package com.garlanex.components.util.http

/**
 * 网络请求接口顶端
 * 所有网络请求都是用Retrofit 2.0的框架，支持RxJava
 */
interface IHttpUtils {
    fun <T> createApi(service: Class<T>): T
}
