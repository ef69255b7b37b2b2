/*
 * Drawable that fills an arbitrary path, fitted into its bounds with its aspect ratio kept, using
 * a color and an optional bitmap, then strokes an optional border along it. setPath copies the
 * source path and measures it. onBoundsChange and setBorderWidth compute the inset target rect,
 * and transformPath turns the copy into mDrawPath, which draw clips to and strokes. Color, alpha
 * and color filter act only on the fill paint.
 */
package com.garlanex.components.postereditor.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garlanex.components.util.utils.log.Lg;

public class PathDrawable extends Drawable {

    private Paint mPaint;
    private Path mPath;
    private Matrix mMatrix;

    private Path mDrawPath;
    private RectF mPathBounds;
    /**
     * mRect is the bounds inset by half the border width; mDrawPath is the source path moved into
     * it.
     */
    private RectF mRect;
    private Bitmap mPreviewBitmap;
    private Paint mBorderPaint;
    private int mBorderWidth;
    private int mBorderColor;
    private boolean mDrawColorTop;

    public PathDrawable(Path path) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPathBounds = new RectF();
        mRect = new RectF();
        mDrawPath = new Path();
        setPath(path);
    }

    /**
     * A null path is ignored and the previous path is kept. Bounds come from computeBounds with
     * exact set to false, which measures control points.
     */
    public void setPath(Path path) {
        if (path == null) {
            return;
        }
        mPath = new Path(path);
        mPath.computeBounds(mPathBounds, false);
        Lg.e("PathDrawable", "path bound=" + mPathBounds);
        transformPath();
        invalidateSelf();
    }

    /**
     * Returns the internal copy. Changes made to it do not reach mDrawPath until setPath or a
     * bounds change runs again.
     */
    public Path getPath() {
        return mPath;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn before a path is set, or when the path's bounds have zero width or
        // height.
        if (mDrawPath == null || mPathBounds.isEmpty()) {
            return;
        }
        Lg.d("PathDrawable", "draw:bound=" + mRect);
        canvas.save();
        canvas.clipPath(mDrawPath);
        // mDrawColorTop picks the order. When false, the color is painted under the bitmap; when
        // true, it is painted over the bitmap.
        if (!mDrawColorTop) {
            canvas.drawRect(mRect, mPaint);
        }
        if (mPreviewBitmap != null && !mPreviewBitmap.isRecycled()) {
            // The bitmap is stretched to the full bounds, not the inset rect, but it is still
            // clipped to the path.
            canvas.drawBitmap(mPreviewBitmap, null, getBounds(), null);
        }
        if (mDrawColorTop) {
            //绘制颜色混合
            canvas.drawRect(mRect, mPaint);
        }
        canvas.restore();
        // The border is stroked after restore, so it is not clipped. Half the stroke lies outside
        // the path, and the inset keeps that half inside the bounds.
        if (mBorderWidth > 0) {
            if (mBorderPaint == null) {
                mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mDrawPath, mBorderPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        // For example, 100x100 bounds with a 10-pixel border give a 90x90 rect starting at 5,5.
        mRect.inset(((float) mBorderWidth) / 2, ((float) mBorderWidth) / 2);
        transformPath();
    }

    private void transformPath() {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        if (mMatrix == null) {
            mMatrix = new Matrix();
        }
        mMatrix.reset();
        // Moves the path origin to 0,0, then scales by the side that limits the fit and centers
        // along the other one. For example, a 200x100 path in a 100x100 rect scales by 0.5 and
        // moves down 25.
        mMatrix.setTranslate(-mPathBounds.left, -mPathBounds.top);
        float pw = mPathBounds.width();
        float ph = mPathBounds.height();
        // Compares the aspect ratios pw/ph and width/height of mRect by cross-multiplying, which
        // avoids division.
        if (pw * mRect.height() > ph * mRect.width()) {
            float scaleR = mRect.width() / pw;
            mMatrix.postScale(scaleR, scaleR);
            mMatrix.postTranslate(0, (mRect.height() - ph * scaleR) / 2);
        } else {
            float scaleR = mRect.height() / ph;
            mMatrix.postScale(scaleR, scaleR);
            mMatrix.postTranslate((mRect.width() - pw * scaleR) / 2, 0);
        }
        if (mPath != null) {
            mDrawPath.reset();
            mPath.transform(mMatrix, mDrawPath);
            // The matrix places the path relative to 0,0, so this offset moves it to the inset
            // rect's corner.
            mDrawPath.offset(mRect.left, mRect.top);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha affects only the fill. The bitmap is drawn without a paint, and the border has its
        // own paint.
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // With a path set, pixels outside it are left untouched, so the result is TRANSLUCENT
        // rather than OPAQUE.
        if (mPath == null) {
            return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Bitmap getPreviewBitmap() {
        return mPreviewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        mPreviewBitmap = previewBitmap;
        invalidateSelf();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mRect.set(getBounds());
        mRect.inset(((float) borderWidth) / 2, ((float) borderWidth) / 2);
        transformPath();
        invalidateSelf();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidateSelf();
    }

    public void setDrawColorTop(boolean drawColorTop) {
        mDrawColorTop = drawColorTop;
        invalidateSelf();
    }

}
