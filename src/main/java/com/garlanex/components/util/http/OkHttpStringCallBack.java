/*
 * Callback whose onLoadSuccess receives the result as a plain string.
 */
package com.garlanex.components.util.http;

public interface OkHttpStringCallBack {
    /**
     * 数据成功
     */
    void onLoadSuccess(String resultInfo);
}
