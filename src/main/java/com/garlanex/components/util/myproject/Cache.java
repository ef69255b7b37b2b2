package com.garlanex.components.util.myproject;

/**
 * Bitmap-oriented cache contract; per the docs, Recycling() is expected before each addCacheItem.
 */
public interface Cache<T> {
    /**
     * 添加缓存在以后，调用此方法回收
     */
    void Recycling();

    /**
     * 释放资源
     */
    void clear();

    /**
     * 移除 key 对应的缓存
     */
    void removes(String key);

    /**
     * 获取值
     */
    T getCacheItem(String key);

    /**
     * 添加值的时候，一定要先 Recycling()
     */
    void addCacheItem(String key, T value);

}
