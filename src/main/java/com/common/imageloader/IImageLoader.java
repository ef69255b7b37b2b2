/*
 * Defines the image-loading contract: show an image on a target using ImageLoaderOptions, clear
 * the memory or disk cache, trim memory by level, and submit a request that returns a Glide
 * FutureTarget.
 */
package com.common.imageloader;

import android.content.Context;

import com.bumptech.glide.request.FutureTarget;

public interface IImageLoader {
    /**
     * 显示图片
     *
     * @param target  显示图片的View
     * @param options 请求参数
     */
    <Target> void into(Target target, ImageLoaderOptions options);

    /**
     * 清除内存缓存
     */
    void clearMemoryCache(Context context);

    /**
     * 清除磁盘缓存
     */
    void clearDiskCache(Context context);

    /**
     * 降低内存占用
     */
    void trimMemory(Context context, int level);

    FutureTarget submit(ImageLoaderOptions imageLoaderOptions);

}
