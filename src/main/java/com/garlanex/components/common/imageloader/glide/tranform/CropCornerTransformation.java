/*
 * Glide calls transform with a pooled bitmap, which is first centre-cropped to the requested size
 * and then rounded. equals, hashCode and updateDiskCacheKey all rest on the ID and the radius in
 * dp, so Glide's memory and disk caches treat two instances with the same radius as one.
 */
package com.garlanex.components.common.imageloader.glide.tranform;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the picture to fill the target (centre crop), then rounds its corners by the radius in
 * dp: the thumbnails of the lists.
 */
public class CropCornerTransformation extends BitmapTransformation {
    private static final String ID = "com.garlanex.components.common.imageloader.glide.tranform.CropCornerTransformation";

    private final int mRadiusDp;

    public CropCornerTransformation(int radiusDp) {
        mRadiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius becomes pixels through the system display density. For example, 8 dp at
        // density 2.75 gives 22 px.
        int radius = Math.round(mRadiusDp * Resources.getSystem().getDisplayMetrics().density);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCornerTransformation && ((CropCornerTransformation) o).mRadiusDp == mRadiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius follows the ID as four big-endian bytes, so each radius gets its own key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadiusDp).array());
    }
}
