/*
 * Callback that receives a URL and returns a Bitmap for it.
 */
package com.garlanex.components.util.myproject;

import android.graphics.Bitmap;

public interface OnLoaderImageCallback {

    /**
     * 加载成功会返回bitmap，否返回为null
     */
    Bitmap onCallback(String url);
}
