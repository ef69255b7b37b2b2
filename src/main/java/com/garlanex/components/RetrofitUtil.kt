/*
 * Holds the process-wide OkHttp client and Retrofit instance that EditorContentProvider assigns;
 * both stay null until then.
 */
package com.garlanex.components

import com.garlanex.components.util.http.OkHttpUtil

import okhttp3.OkHttpClient

import retrofit2.Retrofit

object RetrofitUtil {

    /**
     * Setting a non-null client also creates the OkHttpUtil singleton, so it is built only once
     * the client exists.
     */
    var okHttpClient : OkHttpClient? = null
        set(value) {
            field = value
            if (field != null) {
                OkHttpUtil.getInstance()
            }
        }

    var retrofit: Retrofit? = null
}
