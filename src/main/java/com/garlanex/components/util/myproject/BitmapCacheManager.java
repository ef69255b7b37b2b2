package com.garlanex.components.util.myproject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * The pictures of the legacy loading: decoded bitmaps in memory (ImageCache) by the task's key,
 * read from the downloaded (or local) file when they are not there.
 */
public enum BitmapCacheManager {
    BITMAP_CACHE_MANAGER;

    private final ImageCache mMemory = new ImageCache();

    /** The task's picture: from memory, else decoded from its file (then kept); null without one. */
    public Bitmap getNativeBitmap(NetworkPhotoTask task) {
        String key = task.cacheKey();
        Bitmap cached = mMemory.getCacheItem(key);
        if (cached != null) {
            return cached;
        }
        String path = task.isGetImageFromSdCard ? task.fileName : AccessNetwork.cacheFile(task.url).getPath();
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = decode(path, task);
        put(task, bitmap);
        return bitmap;
    }

    void put(NetworkPhotoTask task, Bitmap bitmap) {
        if (bitmap != null) {
            mMemory.addCacheItem(task.cacheKey(), bitmap);
        }
    }

    /** The file decoded at about the task's size (never below it), shrunk by scalingSize. */
    static Bitmap decode(String path, NetworkPhotoTask task) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (task.width > 0 && task.height > 0) {
            while (options.outWidth / (sample * 2) >= task.width && options.outHeight / (sample * 2) >= task.height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample * Math.max(1, task.scalingSize);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !task.isRightDirection) {
            return bitmap;
        }
        try {
            int degrees = new ExifInterface(path).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException ignored) {
            // shown as it is stored
        }
        return bitmap;
    }
}
