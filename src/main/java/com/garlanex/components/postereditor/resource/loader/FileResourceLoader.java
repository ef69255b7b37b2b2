package com.garlanex.components.postereditor.resource.loader;

import com.garlanex.components.postereditor.resource.ResourceData;

import java.io.File;

/**
 * 加载File的接口
 */
public interface FileResourceLoader {

    /**
     * 加载一个File
     *
     * @param resourceData
     * @param callback
     */
    ResourceLoaderTask loadFile(ResourceData resourceData, ResourceCallback<File> callback);
}
