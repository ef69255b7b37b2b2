/*
 * A single enum instance keeps up to 32 replies in memory by cache key and writes reply texts to a
 * file named by the key's MD5 hex under the cache "replies" folder. Reads check memory first, then
 * disk, and return a fresh model tied to the caller's task.
 */
package com.garlanex.components.util.cache;

import android.util.LruCache;

import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.model.CacheModel;
import com.garlanex.components.util.presenter.BackTask;
import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.utils.file.IOUtils;

import java.io.File;
import java.io.IOException;

/**
 * The cache of the legacy presenters' replies, by the request's cache key: the latest replies in
 * memory, and reply texts also on disk (in the app's cache), so a new start can show the last
 * reply before the network answers.
 */
public enum CacheManager {
    CACHE_MANAGER;

    /**
     * LruCache counts entries here, so a 33rd key pushes out the least recently used one.
     */
    private final LruCache<String, CacheModel> mMemory = new LruCache<>(32);

    private static File file(String key) {
        return new File(AppConfig.getInstance().getCacheSubFolder("replies"), MD5Util.hexdigest(key));
    }

    public void saveData(CacheModel cacheModel) {
        BackTask task = cacheModel.getTask();
        // Requests without a key are never cached.
        if (task == null || task.getCacheKey() == null || task.getCacheKey().isEmpty()) {
            return;
        }
        String key = task.getCacheKey();
        mMemory.put(key, cacheModel);
        if (cacheModel.getCacheString() != null) {
            try {
                IOUtils.writeToFile(cacheModel.getCacheString(), file(key));
            } catch (IOException ignored) {
                // the memory copy still serves
            }
        }
    }

    /** The reply cached for the request's key, or null. */
    public CacheModel getData(BackTask task) {
        if (task == null || task.getCacheKey() == null || task.getCacheKey().isEmpty()) {
            return null;
        }
        String key = task.getCacheKey();
        CacheModel cached = mMemory.get(key);
        if (cached != null) {
            // A copy is returned so setting the caller's task never changes the cached model.
            CacheModel model = new CacheModel();
            model.setCacheString(cached.getCacheString());
            model.setModel(cached.getModel());
            model.setTask(task);
            return model;
        }
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            CacheModel model = new CacheModel();
            // A reply read from disk has only its text, with no model set.
            model.setCacheString(IOUtils.readFileAsString(file));
            model.setTask(task);
            // Stored in memory so the next read skips the disk.
            mMemory.put(key, model);
            return model;
        } catch (IOException e) {
            return null;
        }
    }
}
