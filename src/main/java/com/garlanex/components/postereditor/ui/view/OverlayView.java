/*
 * Recomputes the crop rect whenever the ratio changes or the view is laid out. Each draw then
 * paints three layers: the dimmed colour everywhere outside the rect or circle, the optional 3x3
 * grid, and the optional frame. The rect and the circle path made from it are the shared state
 * that setupCropBounds writes and onDraw reads; subclasses read mCropViewRect directly. Style
 * setters only redraw, while setTargetAspectRatio also recomputes the bounds.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over a picture being cropped: the crop area, as large as fits in the view at the
 * target aspect ratio and centred, stays clear; the rest is dimmed. The area can have a frame, a
 * 3x3 grid, and be a circle. The crop area follows the ratio; it is not resized by hand.
 */
public class OverlayView extends View {

    /**
     * Stays empty until the view has a positive padded size; protected so subclasses can draw
     * relative to it.
     */
    protected final RectF mCropViewRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    /**
     * Width over height; 0 or below means no fixed ratio, and the whole padded area is used.
     */
    private float mTargetAspectRatio;
    private int mDimmedColor = 0x8c000000;
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private boolean mFreestyleCropEnabled;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80ffffff);
        mGridPaint.setStrokeWidth(1);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // Before the first layout the view's size is 0 and setupCropBounds returns at once;
        // onLayout then recomputes the bounds with the real size.
        setupCropBounds();
        invalidate();
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        mFramePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        mFreestyleCropEnabled = freestyleCropEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on every layout pass, so a change of size or padding refits the crop area.
        super.onLayout(changed, left, top, right, bottom);
        setupCropBounds();
    }

    /**
     * The largest area of the target ratio inside the padded view, centred; the whole padded view
     * without a ratio.
     */
    private void setupCropBounds() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room, for example before the first layout, the previous rect and circle are left
        // in place.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cropWidth = width;
        float cropHeight = height;
        if (mTargetAspectRatio > 0) {
            // Tries the full width first and falls back to the full height when that is too tall.
            // In a 1000 by 800 area at ratio 1, the height of 1000 exceeds 800, so the crop
            // becomes 800 by 800, centred 100 in from the left padding.
            cropHeight = width / mTargetAspectRatio;
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = height * mTargetAspectRatio;
            }
        }
        float left = getPaddingLeft() + (width - cropWidth) / 2;
        float top = getPaddingTop() + (height - cropHeight) / 2;
        mCropViewRect.set(left, top, left + cropWidth, top + cropHeight);
        mCirclePath.reset();
        // The circle fits the shorter side, so in a non-square rect it touches only two of its
        // edges.
        mCirclePath.addCircle(mCropViewRect.centerX(), mCropViewRect.centerY(),
                Math.min(cropWidth, cropHeight) / 2, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Clipping with DIFFERENCE removes the crop area from the clip, so drawColor dims only the
        // surroundings; save and restore keep this clip from limiting the grid and frame.
        if (mCircleDimmedLayer) {
            canvas.clipPath(mCirclePath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(mCropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            // i = 1 and 2 give the lines one third and two thirds across and down, splitting the
            // rect into nine cells.
            for (int i = 1; i < 3; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / 3;
                float y = mCropViewRect.top + mCropViewRect.height() * i / 3;
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mGridPaint);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mGridPaint);
            }
        }
        if (mShowCropFrame) {
            // The frame follows the shape of the clear area, circle or rectangle.
            if (mCircleDimmedLayer) {
                canvas.drawPath(mCirclePath, mFramePaint);
            } else {
                canvas.drawRect(mCropViewRect, mFramePaint);
            }
        }
    }
}
