/*
 * Keeps a picture under a fixed crop frame and turns it into cropped bitmaps. mImageMatrix maps
 * picture coordinates to the view and holds only a uniform scale and a translation; bitmapToView
 * puts the bitmap's own pixel scale in front of it. layoutCrop places the frame and the first
 * matrix whenever the picture, ratio, default crop or view size changes, and every gesture then
 * edits the matrix and calls keepCropCovered. renderCrop reverses that path to draw the framed
 * part into a new bitmap. Until the view has a size and a picture is given, nothing is placed and
 * onDraw draws nothing.
 */
package com.garlanex.components.common.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;


/**
 * Crops a picture with a fixed frame: the crop frame of the given ratio sits centred in the view,
 * and the picture is dragged and pinched beneath it, never leaving a gap inside the frame.
 * <p>
 * Picture coordinates are those of the rectangle given to {@link #initialize}, usually the
 * picture's original size, while the bitmap may be a scaled-down copy of it. An optional mask
 * (a path, see {@link #setMaskPath}) is fitted into the frame; results can be taken with or
 * without it.
 */
public class CropView extends View {

    /**
     * Relative, not absolute: the pinch stops at eight times the scale that just covers the frame.
     */
    private static final float MAX_SCALE_TIMES = 8f;

    private Bitmap mBitmap;
    /** The picture in picture coordinates (origin 0,0). */
    private final RectF mImageRect = new RectF();
    /** Picture coordinates to view coordinates. */
    private final Matrix mImageMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private float mCropRatio = 1f;
    /**
     * Kept so that onSizeChanged can place it again; initialize and setCropRatio clear it so the
     * picture is fitted anew.
     */
    private RectF mDefaultCropRect;

    private Path mMaskPath;
    /**
     * The mask path's own bounds, computed once, which maskInFrame stretches onto a frame.
     */
    private final RectF mMaskBounds = new RectF();

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    /**
     * The last pointer focus, in view coordinates, from which each move's drag is measured.
     */
    private float mLastY;
    private OnTransformListener mTransformListener;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                float current = currentScale();
                float min = minScale();
                // Clamps the new scale: with a minimum of 0.5, a current 3.8 and a factor of 1.1,
                // 4.18 becomes 4, and the matrix is scaled by 4 / 3.8 around the fingers' focus.
                float target = Math.max(min, Math.min(min * MAX_SCALE_TIMES, current * scale));
                mImageMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                // Scaling around the focus can pull an edge inside the frame, so the picture is
                // moved back.
                keepCropCovered();
                notifyTransform(1);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows a picture. imageRect is the picture's size in picture coordinates (only its width and
     * height count); orientation rotates the bitmap clockwise by that many degrees first.
     */
    public void initialize(Bitmap bitmap, RectF imageRect, int orientation) {
        // Rotation comes before mImageRect is set, so the bitmap-size fallback below uses the
        // turned size; a negative angle such as -90 turns it counter-clockwise.
        if (bitmap != null && orientation % 360 != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }
        mBitmap = bitmap;
        if (imageRect != null && !imageRect.isEmpty()) {
            mImageRect.set(0, 0, imageRect.width(), imageRect.height());
        } else if (bitmap != null) {
            mImageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        mDefaultCropRect = null;
        layoutCrop(true);
    }

    /** Width over height of the crop frame; the picture is fitted anew to cover it. */
    public void setCropRatio(float ratio) {
        // Zero, negative, NaN and infinite ratios are ignored, since layoutCrop divides the frame
        // width by the ratio.
        if (ratio <= 0 || Float.isNaN(ratio) || Float.isInfinite(ratio)) {
            return;
        }
        mCropRatio = ratio;
        mDefaultCropRect = null;
        layoutCrop(true);
    }

    public float getCropRatio() {
        return mCropRatio;
    }

    /**
     * Places the picture so that the given part of it (picture coordinates) fills the frame.
     */
    public void setDefaultCropRect(RectF cropRect) {
        if (cropRect == null || cropRect.isEmpty()) {
            return;
        }
        mDefaultCropRect = new RectF(cropRect);
        // Before the view has a size this only stores the rect; onSizeChanged then passes false
        // and applies it.
        layoutCrop(false);
    }

    /** The outline of the shape the result is cut to; null or empty removes the mask. */
    public void setMaskPath(Path maskPath) {
        if (maskPath == null) {
            mMaskPath = null;
        } else {
            // A copy, so later changes to the caller's path do not move the mask.
            mMaskPath = new Path(maskPath);
            mMaskPath.computeBounds(mMaskBounds, true);
            // A mask with empty bounds, such as a straight line, cannot be stretched onto the
            // frame and counts as none.
            if (mMaskBounds.isEmpty()) {
                mMaskPath = null;
            }
        }
        invalidate();
    }

    public void setOnTransformListener(OnTransformListener listener) {
        mTransformListener = listener;
    }

    /** Where the picture is shown, in view coordinates (a new rectangle). */
    public RectF getImageDisplayRect() {
        RectF rect = new RectF();
        mImageMatrix.mapRect(rect, mImageRect);
        return rect;
    }

    /** Where the crop frame is, in view coordinates (a new rectangle). */
    public RectF getCropInScreen() {
        return new RectF(mCropRect);
    }

    /**
     * The part of the picture inside the frame, at the bitmap's resolution, turned clockwise by
     * the given degrees; null without a picture.
     */
    public Bitmap getResultImage(int relativeOrientation) {
        // Scale 1 makes the output as detailed as the bitmap inside the frame; the mask is not
        // applied.
        Bitmap result = renderCrop(1f, false);
        if (result != null && relativeOrientation % 360 != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(relativeOrientation);
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotate, true);
        }
        return result;
    }

    /** Like {@link #getResultImage} but cut to the mask shape, transparent outside it. */
    public Bitmap getOutMaskImage() {
        return renderCrop(1f, true);
    }

    /** The masked crop scaled so that its longer side is size pixels; null without a picture. */
    public Bitmap snapshot(int size) {
        if (mCropRect.isEmpty() || size <= 0) {
            return null;
        }
        // Worked through: a 600 by 400 frame and size 300 give 0.5, and renderCrop's viewToOut
        // cancels currentScale and bitmapScale back to 0.5, so the output is 300 by 200 at any
        // zoom.
        float scale = size / Math.max(mCropRect.width(), mCropRect.height());
        return renderCrop(scale * currentScale() / bitmapScale(), true);
    }

    /************************************ layout and drawing ***************************************/

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stored default crop is placed again after a resize; otherwise the picture is refitted
        // to the new frame.
        layoutCrop(mDefaultCropRect == null);
    }

    private void layoutCrop(boolean fitImage) {
        int width = getWidth();
        int height = getHeight();
        // Nothing can be placed yet; the frame and matrix keep their old values until a later
        // call.
        if (width == 0 || height == 0 || mImageRect.isEmpty()) {
            invalidate();
            return;
        }
        // The largest area of the ratio inside the padded view, centred, as OverlayView places
        // its frame, so that an overlay with the same padding outlines this frame.
        float maxW = Math.max(1, width - getPaddingLeft() - getPaddingRight());
        float maxH = Math.max(1, height - getPaddingTop() - getPaddingBottom());
        float frameW = maxW;
        // For example, a padded area of 1000 by 800 and ratio 1: the width gives a height of 1000,
        // too tall, so the frame becomes 800 by 800, 100 in from the left padding.
        float frameH = frameW / mCropRatio;
        if (frameH > maxH) {
            frameH = maxH;
            frameW = frameH * mCropRatio;
        }
        float left = getPaddingLeft() + (maxW - frameW) / 2f;
        float top = getPaddingTop() + (maxH - frameH) / 2f;
        mCropRect.set(left, top, left + frameW, top + frameH);

        RectF source = (!fitImage && mDefaultCropRect != null) ? mDefaultCropRect : null;
        mImageMatrix.reset();
        if (source != null) {
            // One scale for both axes, the one that covers the frame when the ratios differ a little.
            float scale = Math.max(mCropRect.width() / source.width(), mCropRect.height() / source.height());
            mImageMatrix.setScale(scale, scale);
            // Moves the centre of the default crop onto the frame's centre.
            mImageMatrix.postTranslate(mCropRect.centerX() - source.centerX() * scale,
                    mCropRect.centerY() - source.centerY() * scale);
        } else {
            // Without a default crop the picture is fitted at the covering scale and centred: a
            // 4000 by 3000 picture in an 800 by 800 frame takes 0.2667, shows 1067 by 800, and
            // loses equal parts left and right.
            float scale = minScale();
            mImageMatrix.setScale(scale, scale);
            mImageMatrix.postTranslate(mCropRect.centerX() - mImageRect.centerX() * scale,
                    mCropRect.centerY() - mImageRect.centerY() * scale);
        }
        // A default crop that reaches past the picture's edges would leave a gap, so it is pulled
        // back here.
        keepCropCovered();
        invalidate();
    }

    /** The smallest scale at which the picture still covers the frame. */
    private float minScale() {
        if (mImageRect.isEmpty() || mCropRect.isEmpty()) {
            return 1f;
        }
        return Math.max(mCropRect.width() / mImageRect.width(), mCropRect.height() / mImageRect.height());
    }

    private float currentScale() {
        float[] values = new float[9];
        mImageMatrix.getValues(values);
        // Reading only the X scale is enough because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /** Bitmap pixels per picture unit. */
    private float bitmapScale() {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return 1f;
        }
        // Measured on widths only; bitmapToView applies the same factor to heights. A 1000-wide
        // bitmap of a 4000-wide picture gives 0.25.
        return mBitmap.getWidth() / mImageRect.width();
    }

    /** Scales up and moves the picture as little as needed so that it covers the frame. */
    private void keepCropCovered() {
        float current = currentScale();
        float min = minScale();
        if (current < min) {
            mImageMatrix.postScale(min / current, min / current, mCropRect.centerX(), mCropRect.centerY());
        }
        RectF shown = getImageDisplayRect();
        float dx = 0;
        float dy = 0;
        // Only one side can show a gap once the picture is at least as wide as the frame, so each
        // axis moves by one edge's gap: a shown left of 120 against a frame left of 100 gives dx
        // -20.
        if (shown.left > mCropRect.left) dx = mCropRect.left - shown.left;
        else if (shown.right < mCropRect.right) dx = mCropRect.right - shown.right;
        if (shown.top > mCropRect.top) dy = mCropRect.top - shown.top;
        else if (shown.bottom < mCropRect.bottom) dy = mCropRect.bottom - shown.bottom;
        mImageMatrix.postTranslate(dx, dy);
    }

    /** Bitmap pixels to view coordinates. */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix();
        float inverse = 1f / bitmapScale();
        // With a bitmapScale of 0.25 the factor is 4, so bitmap pixel 250 becomes picture unit
        // 1000 before mImageMatrix maps it to the view.
        matrix.setScale(inverse, inverse);
        matrix.postConcat(mImageMatrix);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, bitmapToView(), mBitmapPaint);
        // Shades everything outside the frame, or outside the mask when one is set.
        Path outside = new Path();
        // Even-odd filling makes the frame or mask inside the view-sized rectangle a hole, so only
        // the surround is shaded.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path hole = maskInFrame(mCropRect);
        if (hole != null) {
            outside.addPath(hole);
        } else {
            outside.addRect(mCropRect, Path.Direction.CW);
        }
        canvas.drawPath(outside, mShadePaint);
        // The rectangular frame is outlined even when a mask is set.
        canvas.drawRect(mCropRect, mFramePaint);
    }

    /** The mask fitted into the given frame, or null without a mask. */
    private Path maskInFrame(RectF frame) {
        if (mMaskPath == null) {
            return null;
        }
        Matrix fit = new Matrix();
        // FILL stretches each axis on its own, so a mask whose bounds differ in ratio from the
        // frame is distorted to fit it.
        fit.setRectToRect(mMaskBounds, frame, Matrix.ScaleToFit.FILL);
        Path path = new Path();
        mMaskPath.transform(fit, path);
        return path;
    }

    /**
     * Draws the framed part at the given bitmap-pixel scale (1 = the bitmap's own resolution),
     * optionally cut to the mask.
     */
    private Bitmap renderCrop(float scale, boolean masked) {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        // View units to output pixels: frame width in bitmap pixels times scale.
        float viewToOut = bitmapScale() / currentScale() * scale;
        // Example: a bitmapScale of 0.25 and a currentScale of 0.2 give 1.25 bitmap pixels per
        // view unit, so an 800-wide frame at scale 1 makes a 1000-pixel-wide result.
        int outW = Math.max(1, Math.round(mCropRect.width() * viewToOut));
        int outH = Math.max(1, Math.round(mCropRect.height() * viewToOut));
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix matrix = bitmapToView();
        // Moves the frame's corner to the origin, then scales view units to output pixels, so
        // exactly the frame fills the bitmap.
        matrix.postTranslate(-mCropRect.left, -mCropRect.top);
        matrix.postScale(viewToOut, viewToOut);
        canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
        if (masked) {
            Path mask = maskInFrame(new RectF(0, 0, outW, outH));
            if (mask != null) {
                Path outside = new Path();
                outside.setFillType(Path.FillType.EVEN_ODD);
                outside.addRect(0, 0, outW, outH, Path.Direction.CW);
                outside.addPath(mask);
                Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLEAR erases the pixels outside the mask to full transparency.
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(outside, clear);
            }
        }
        return out;
    }

    /************************************ touch ***************************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first, so a pinch's scale is applied before the same
        // event's drag.
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The focus of all pointers, so that lifting one finger does not make the picture jump.
        float sumX = 0;
        float sumY = 0;
        int count = event.getPointerCount();
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // On ACTION_POINTER_UP the lifting pointer is still counted by getPointerCount, so it is
        // skipped and the divisor drops by one.
        int skip = pointerUp ? event.getActionIndex() : -1;
        for (int i = 0; i < count; i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        int div = pointerUp ? count - 1 : count;
        float focusX = sumX / div;
        float focusY = sumY / div;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scrolling containers from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = focusX;
                mLastY = focusY;
                notifyTransformBegin();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger coming or going moves the focus at once; resetting the last focus here
                // keeps that jump from being applied as a drag.
                mLastX = focusX;
                mLastY = focusY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves also pan during a pinch, following the focus of all fingers.
                mImageMatrix.postTranslate(focusX - mLastX, focusY - mLastY);
                keepCropCovered();
                mLastX = focusX;
                mLastY = focusY;
                // Reports 0 even inside a pinch, alongside the 1 that onScale reports.
                notifyTransform(0);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTransformListener != null) {
                    // The end is always reported with 0, whether the gesture was a drag or a
                    // pinch.
                    mTransformListener.onTransformEnd(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyTransformBegin() {
        if (mTransformListener != null) {
            mTransformListener.onTransformBegin(0);
        }
    }

    private void notifyTransform(int bound) {
        if (mTransformListener != null) {
            mTransformListener.onTransform(bound);
        }
    }

    /**
     * Gesture progress on the picture; bound is 0 for a drag and 1 for a pinch.
     */
    public interface OnTransformListener {
        /**
         * Called only on the first finger down, always with 0.
         */
        void onTransformBegin(int bound);

        void onTransform(int bound);

        void onTransformEnd(int bound);
    }
}
