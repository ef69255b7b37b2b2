/*
 * Produces an edge-blurred copy of a source bitmap and caches one result per radius. getResult
 * pads the source with a transparent border and blurs the padded image through BitmapUtils. It
 * then draws a sharp top layer centred over that blur; the top layer is either the padded image
 * combined with a caller-set blur mask or an alpha-trimmed inner copy. One Paint, one Canvas and
 * one RectF are reused by every method and reset or rebound before each use, so calls must not
 * overlap.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.postereditor.utils.ValueUtil;

import java.util.HashMap;
import java.util.Map;

public class EdgeBlur {
    private Bitmap mSource;
    private Context mContext;
    private Bitmap mBlurMask;
    private static RectF mTempRect;
    private Paint mPaint;
    private Canvas mCanvas;
    /**
     * Results keyed by blur radius, filled lazily by getResult and emptied only when setSource
     * receives a different bitmap.
     */
    private Map<Integer, Bitmap> mResultCache;
    /**
     * Last top layer drawn by edgeBlur1; dropped together with the result cache when the source
     * changes.
     */
    private Bitmap mTopCache;

    public EdgeBlur(Context context) {
        this.mContext = context;
        this.mTempRect = new RectF();
        this.mPaint = new Paint();
        this.mCanvas = new Canvas();
        mResultCache = new HashMap<>();
    }

    public Bitmap getSource() {
        return mSource;
    }

    public void setSource(Bitmap mSource) {
        // The same instance is a no-op, so cached results survive re-setting an unchanged source.
        if (this.mSource == mSource) {
            return;
        }
        this.mSource = mSource;
        this.mTopCache = null;
        mResultCache.clear();
    }

    /**
     * The result cache is not cleared here, so radii already cached keep the mask that was in
     * effect when they were computed.
     */
    public void setBlurMask(Bitmap mBlurMask) {
        this.mBlurMask = mBlurMask;
    }

    public Bitmap getResult(int radius) {
        if (mSource == null) return null;
        Bitmap bitmap = mResultCache.get(radius);
        if (bitmap == null) {
            bitmap = edgeBlur1(mContext, mSource, radius);
            mResultCache.put(radius, bitmap);
        }
        return bitmap;
    }


    private Bitmap createAlphaPadding(Bitmap source, int radius) {
        // The new bitmap is larger by 2*radius in each dimension; the source is drawn at (radius,
        // radius), leaving a transparent margin on every side.
        Bitmap addBitmap = Bitmap.createBitmap(source.getWidth() + radius * 2, source.getHeight() + radius * 2, Bitmap.Config.ARGB_8888);
        if (mCanvas == null) {
            mCanvas = new Canvas();
        }
        mCanvas.setBitmap(addBitmap);
        mCanvas.save();
        mCanvas.translate(radius, radius);
        mCanvas.drawBitmap(source, 0, 0, null);
        mCanvas.restore();
        mCanvas.setBitmap(null);
        return addBitmap;
    }

    public Bitmap edgeBlur1(Context context, Bitmap bitmap, int level) {
        if (bitmap == null) return null;
        // Padding uses twice the level: a 100x80 source at level 10 becomes 140x120 with a
        // 20-pixel transparent margin, which gives the blur room to spread past the original
        // edges.
        bitmap = createAlphaPadding(bitmap, level << 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap blurSource = BitmapUtils.blur(context, bitmap, level);
        // If the blur yields null, the padded but unblurred bitmap is returned, and getResult
        // caches it like any other result.
        if (blurSource == null) {
            return bitmap;
        }

        if (mBlurMask != null) {
            // mTopCache and bitmap are the same object here, so whatever applyMask does to bitmap
            // is what gets drawn on top.
            mTopCache = bitmap;
            Bitmap blurMask = BitmapUtils.blur(context, mBlurMask, level);
            BitmapUtils.applyMask(bitmap, blurMask, 255);
        } else {
            mTopCache = getInnerImage(bitmap, ValueUtil.dip2px(3));
        }

        Paint paint = mPaint;

        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        RectF rectF = mTempRect;
        // The top layer is drawn level pixels smaller than the padded size and centred. If the
        // blur keeps the 140x120 size, the rect is 130x110 at left 5, top 5. The division is
        // integer division, done before the float assignment.
        rectF.left = (blurSource.getWidth() - (width - level)) / 2;
        rectF.top = (blurSource.getHeight() - (height - level)) / 2;
        rectF.right = rectF.left + (width - level);
        rectF.bottom = rectF.top + (height - level);

        Canvas canvas = mCanvas;
        canvas.setBitmap(blurSource);
        // Scaled into rectF with filtering, so the sharp layer sits inside the blurred halo.
        canvas.drawBitmap(mTopCache, null, rectF, paint);
        return blurSource;
    }

    private Bitmap getInnerImage(Bitmap input, float size) {
        if (input == null) return null;
        int width = input.getWidth();
        int height = input.getHeight();
        // The BlurMaskFilter radius is capped at 25 pixels.
        if (size > 25) {
            size = 25;
        }

        RectF rectF = mTempRect;
        rectF.set(0, 0, width, height);
        Paint paint = mPaint;
        paint.reset();
        paint.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.SOLID));
        int[] offset = new int[2];
        Bitmap alpha = input.extractAlpha(paint, offset);//抽取input图片的alpha分量，产生一个只包含alpha分量的新图片
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = mCanvas;
        canvas.setBitmap(maskBitmap);
        paint.reset();
        paint.setColor(0xFF000000);
        // The extracted alpha can differ in size from input because of the blur; it is stretched
        // into the full input bounds rather than placed by offset, and painted opaque black so
        // that only its alpha matters.
        canvas.drawBitmap(alpha, null, rectF, paint);
        canvas.setBitmap(null);

        // Works on a mutable copy, so input is left unchanged; the temporary mask and alpha
        // bitmaps are recycled once the mask is applied.
        Bitmap result = input.copy(Bitmap.Config.ARGB_8888, true);
        BitmapUtils.applyMask(result, maskBitmap, 0);
        maskBitmap.recycle();
        alpha.recycle();
        return result;
    }

}
