/*
 * In-memory bitmap cache backed by LruCache and weighed in bitmap bytes, with a budget of one
 * eighth of the heap limit. removes recycles the bitmap it takes out, while LRU eviction and clear
 * drop bitmaps without recycling them.
 */
package com.garlanex.components.util.myproject;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class ImageCache extends LruCache<String, Bitmap> implements Cache<Bitmap> {


    public ImageCache() {
        // With a 256 MB heap limit the budget is 32 MB, counted in bytes through sizeOf.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }


    /**
     * 添加值，key 为空或 value 为 null 时忽略
     */
    public void addCacheItem(String key, Bitmap value) {
        if (key == null || key.length() == 0 || value == null) return;
        put(key, value);
    }

    public Bitmap getCacheItem(String key) {
        Bitmap bitmap = get(key);
        // A bitmap that has been recycled but is still cached is reported as a miss.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }

    @Override
    public void clear() {
        if (size() > 0) {
            evictAll();
        }
    }

    @Override
    public void Recycling() {

    }

    @Override
    public void removes(String key) {
        Bitmap bm = super.remove(key);
        if (bm != null) {
            bm.recycle();
        }
    }

    /**
     * 构建默认 ImageCache
     */
    public static ImageCache build() {
        return new ImageCache();
    }

}
