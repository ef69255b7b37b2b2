/*
 * Callback whose getHeadSuccess receives a boolean result for header information.
 */
package com.garlanex.components.util.http;

public interface OkHttpGetHeadCallback {
    /**
     * 获取头信息成功
     */
    void getHeadSuccess(boolean resultInfo);
}
