package com.garlanex.components.postereditor.resource.loader;

import android.graphics.Typeface;

import com.garlanex.components.postereditor.resource.ResourceData;

/**
 * 加载Typeface的接口
 */
public interface TypefaceLoader {


    /**
     * 加载Typeface的方法
     *
     * @param resourceData
     * @param callback
     * @return
     */
    ResourceLoaderTask loadTypeface(ResourceData resourceData, ResourceCallback<Typeface> callback);
}
