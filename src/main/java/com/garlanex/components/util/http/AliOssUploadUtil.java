/*
 * Implements OssUploadUtil with empty task methods, so uploads and cancels made through this class
 * do nothing. The deprecated getInstance returns the UploadService instance rather than an object
 * of this class.
 */
package com.garlanex.components.util.http;

import android.graphics.Bitmap;

import com.garlanex.components.common.platform.oss.UploadService;

/**
 * 文 件 上 传 阿 里
 */
public class AliOssUploadUtil implements OssUploadUtil {

    @Deprecated
    public static OssUploadUtil getInstance() {
        return UploadService.getInstance();
    }

    private boolean isKeyInvalid() {
        return false;
    }

    @Override
    public void addWorkTask(String local, Bitmap bitmap, UpLoadOver upLoadOver) {

    }

    @Override
    public void addWorkTask(String data, String fileName, UpLoadOver upLoadOver) {

    }

    @Override
    public void cancelTask(String local) {

    }

    @Override
    public void cancelAll() {

    }

}
