/*
 * Saves bitmaps to a file path as PNG through ImageUtils.save, turning its boolean result into the
 * path or null for callers such as GrabCutPresenter.saveToAlbum.
 */
package com.garlanex.opencut.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Bitmap 存取
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a PNG (which keeps its transparency) to path; returns path, or null when
     * it could not be written.
     */
    public static String bitmap2Path(Bitmap bitmap, String path) {
        return ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG) ? path : null;
    }
}
