/*
 * An LRU cache of typefaces keyed by string, exposed through the Cache interface.
 */
package com.garlanex.components.postereditor.resource;

import android.graphics.Typeface;
import android.util.LruCache;

import com.garlanex.components.util.myproject.Cache;

public class TypefaceCache extends LruCache<String, Typeface> implements Cache<Typeface> {

    public TypefaceCache() {
        //TODO 设置合理的值
        super(5120);
    }

    @Override
    public void addCacheItem(String key, Typeface value) {
        // LruCache rejects null keys and values with an exception, so nulls are skipped here.
        if (key == null || value == null) return;
        put(key, value);
    }

    @Override
    public Typeface getCacheItem(String key) {
        return get(key);
    }

    @Override
    public void Recycling() {
    }

    @Override
    public void clear() {
        if (size() > 0) {
            evictAll();
        }
    }

    @Override
    public void removes(String key) {
        remove(key);
    }

    /**
     * Every entry counts as 256 against the limit of 5120, so at most 20 typefaces stay before the
     * least recently used one is evicted.
     */
    @Override
    protected int sizeOf(String key, Typeface value) {
        // TODO 返回合理的值
        return 256;
    }
}
