/*
 * Writes a bitmap to a file path as JPEG and returns whether that worked; missing input gives
 * false, and so do I/O errors, which are also logged.
 */
package com.garlanex.components.postereditor.utils;

import android.graphics.Bitmap;

import com.garlanex.components.util.utils.log.Lg;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures as JPEG files.
 */
public final class JpegCompressUtil {
    private static final String TAG = "JpegCompressUtil";

    private JpegCompressUtil() {
    }

    /**
     * Writes bitmap to path at the given JPEG quality; true when the file was written. optimize
     * asks for optimised Huffman tables, which Android's encoder always uses.
     */
    public static boolean compressBitmap(Bitmap bitmap, int quality, String path, boolean optimize) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // try-with-resources closes the stream whether or not compress succeeds.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Lg.e(TAG, "compressBitmap: " + path, e);
            return false;
        }
    }
}
