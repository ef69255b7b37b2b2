package com.garlanex.components.postereditor.resource.loader;

import android.graphics.Bitmap;

import com.garlanex.components.postereditor.resource.ResourceData;

/**
 * 加载Image的接口
 */
public interface ImageResourceLoader {

    /**
     * 加载一个bitmap圖片
     *
     * @param resourceData
     * @param callback
     */
    ResourceLoaderTask loadImage(ResourceData resourceData, ResourceCallback<Bitmap> callback);
}
