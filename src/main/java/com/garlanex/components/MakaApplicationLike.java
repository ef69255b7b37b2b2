/*
 * Static access to the application context through Utils.getApp(), and to the HTTP API through the
 * shared Retrofit instance; each getHttpApi call has Retrofit create a new proxy.
 */
package com.garlanex.components;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.garlanex.components.util.http.HttpApi;

public class MakaApplicationLike {
    public static Context getContext() {
        return Utils.getApp();
    }


    public static Application getApplication() {
        return Utils.getApp();
    }

    public static HttpApi getHttpApi() {
        return RetrofitUtil.INSTANCE.getRetrofit().create(HttpApi.class);
    }

}
