/*
 * Wraps a Glide GifDrawable and draws only a chosen part of its frames, stretched over this
 * drawable's bounds. The wrapper registers itself as the GIF's callback and passes each frame
 * invalidation and schedule on to its own callback, so the host view redraws it. draw re-sets the
 * GIF's bounds on every call so that the crop lands on the bounds. Alpha, colour filter, size and
 * running state all go straight to the wrapped GIF.
 */
package com.common.imageloader.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A playing GIF shown through a crop: the part of the picture inside the image rect fills the
 * bounds. The rect is in the picture's original pixels (setOW gives the original width when the
 * GIF was scaled). start() plays only while "real start" is on, so a view that starts every
 * drawable it is given does not set it playing; the element decides with setRealStart.
 */
public class GifCropDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final GifDrawable mGif;
    private final RectF mImageRect = new RectF();
    /**
     * -1 means not set; draw then takes the image rect as already in the GIF's own pixels.
     */
    private float mOriginalWidth = -1;
    private boolean mRealStart = true;

    public GifCropDrawable(GifDrawable gif) {
        mGif = gif;
        // Without this the GIF's frame changes would reach no view; invalidateDrawable and
        // scheduleDrawable below forward them.
        mGif.setCallback(this);
    }

    public GifDrawable getGif() {
        return mGif;
    }

    /** The part of the picture to show, in the original picture's pixels; null shows all of it. */
    public void setImageRect(Rect rect) {
        if (rect == null) {
            mImageRect.setEmpty();
        } else {
            mImageRect.set(rect);
        }
        invalidateSelf();
    }

    /** The width of the original picture, which the image rect is measured in. */
    public void setOW(float originalWidth) {
        mOriginalWidth = originalWidth;
        invalidateSelf();
    }

    public void setRealStart(boolean realStart) {
        mRealStart = realStart;
    }

    /** How many times to play; GifDrawable.LOOP_FOREVER (-1) or LOOP_INTRINSIC (0) as Glide has them. */
    public void setLoopCount(int loopCount) {
        mGif.setLoopCount(loopCount);
    }

    @Override
    public void start() {
        if (mRealStart) {
            // Restarts at frame 0 on every call, not from where it stopped.
            mGif.startFromFirstFrame();
        }
    }

    @Override
    public void stop() {
        mGif.stop();
    }

    @Override
    public boolean isRunning() {
        return mGif.isRunning();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        int gifWidth = mGif.getIntrinsicWidth();
        int gifHeight = mGif.getIntrinsicHeight();
        RectF crop = new RectF(0, 0, gifWidth, gifHeight);
        if (!mImageRect.isEmpty()) {
            // For example, an original 1000 wide shown by a 250-wide GIF gives 0.25, so an image
            // rect of 200,100,600,500 becomes a crop of 50,25,150,125.
            float toGif = mOriginalWidth > 0 ? gifWidth / mOriginalWidth : 1f;
            crop.set(mImageRect.left * toGif, mImageRect.top * toGif, mImageRect.right * toGif, mImageRect.bottom * toGif);
        }
        // Each axis gets its own scale, so a crop whose ratio differs from the bounds is
        // stretched; a 100 by 100 crop in 300 by 300 bounds gives 3 on both.
        float scaleX = bounds.width() / crop.width();
        float scaleY = bounds.height() / crop.height();
        int save = canvas.save();
        canvas.clipRect(bounds);
        // The whole GIF is laid out so the crop's corner meets the bounds' corner, with the rest
        // clipped: with crop left 50 and scale 3 its left edge sits 150 to the left of
        // bounds.left.
        mGif.setBounds(Math.round(bounds.left - crop.left * scaleX), Math.round(bounds.top - crop.top * scaleY),
                Math.round(bounds.left + (gifWidth - crop.left) * scaleX), Math.round(bounds.top + (gifHeight - crop.top) * scaleY));
        mGif.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return mGif.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mGif.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mGif.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mGif.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
