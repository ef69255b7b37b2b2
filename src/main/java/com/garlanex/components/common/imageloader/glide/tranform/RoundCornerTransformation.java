/*
 * The output always has the input's size; outWidth and outHeight are ignored. The source is
 * painted through a shader onto a pooled bitmap, and only inside a rounded rectangle inset by the
 * margin, so the corners and the margin are left undrawn. The constructor that is called decides
 * how the radius is formed, and all three values feed equals, hashCode and the disk cache key.
 */
package com.garlanex.components.common.imageloader.glide.tranform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the picture's corners, keeping its size: the radius is a fraction of its shorter side
 * (0.5 makes a square round) or a number of pixels, drawn inside a margin in pixels.
 */
public class RoundCornerTransformation extends BitmapTransformation {
    private static final String ID = "com.garlanex.components.common.imageloader.glide.tranform.RoundCornerTransformation";

    private final float mRadiusFraction;
    private final int mRadiusPixels;
    private final int mMargin;

    public RoundCornerTransformation(float radiusFraction, int margin) {
        mRadiusFraction = radiusFraction;
        mRadiusPixels = 0;
        mMargin = margin;
    }

    /**
     * The overloads are chosen by literal type: new RoundCornerTransformation(1, 0) takes this one
     * and gives a 1-pixel radius, while 1f or 0.5f takes the fraction form.
     */
    public RoundCornerTransformation(int radiusPixels, int margin) {
        mRadiusFraction = 0;
        mRadiusPixels = radiusPixels;
        mMargin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no matrix maps source pixels one-to-one, so the margin trims the edges rather
        // than shrinking the picture.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // One of the two terms is always zero. Example: a 200×100 picture with fraction 0.5 gives
        // a radius of 50, and margin 4 draws into the rectangle from 4,4 to 196,96.
        float radius = mRadiusFraction * Math.min(width, height) + mRadiusPixels;
        new Canvas(result).drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundCornerTransformation)) {
            return false;
        }
        RoundCornerTransformation other = (RoundCornerTransformation) o;
        return other.mRadiusFraction == mRadiusFraction && other.mRadiusPixels == mRadiusPixels && other.mMargin == mMargin;
    }

    @Override
    public int hashCode() {
        return ((ID.hashCode() * 31 + Float.floatToIntBits(mRadiusFraction)) * 31 + mRadiusPixels) * 31 + mMargin;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Twelve bytes: the fraction as a 4-byte float, then the pixel radius and the margin as
        // 4-byte ints.
        messageDigest.update(ByteBuffer.allocate(12).putFloat(mRadiusFraction).putInt(mRadiusPixels).putInt(mMargin).array());
    }
}
