/*
 * Creates the loaders for bitmaps, files and typefaces, one method per resource kind.
 */
package com.garlanex.components.postereditor.resource.loader;

/**
 * Image和File加载接口的构造接口
 */
public interface ResourceLoaderFactory {

    ImageResourceLoader createImageLoader();

    FileResourceLoader createFileLoader();

    TypefaceLoader createTypefaceLoader();
}
