/*
 * Adds a tap test and an outline of the show rect on top of CropView's own touch handling and
 * drawing. Every touch event still goes to CropView, so dragging and pinching work unchanged. Only
 * a finished single-finger gesture that stayed within the touch slop fires performClick, letting a
 * click listener react.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.garlanex.components.common.imagecrop.CropView;

/**
 * The CropView of cropping a picture in place on the canvas: it also outlines the element's
 * place on the canvas (the show rect), and a tap that does not move the picture counts as a click,
 * so the screen can finish on a tap.
 */
public class CanvasCropView extends CropView {

    private final RectF mShowRect = new RectF();
    private final Paint mShowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsTap;

    public CanvasCropView(Context context) {
        this(context, null);
    }

    public CanvasCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is scaled by screen density, so the tap tolerance is about the same physical
        // distance on every screen.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mShowPaint.setStyle(Paint.Style.STROKE);
        mShowPaint.setColor(Color.WHITE);
        mShowPaint.setAlpha(128);
        // One density unit gives a 1dp outline, for example 3 pixels on a density-3 screen.
        mShowPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /** The element's place on the canvas, in view coordinates; null removes the outline. */
    public void setShowRect(RectF showRect) {
        if (showRect == null) {
            mShowRect.setEmpty();
        } else {
            mShowRect.set(showRect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty rect, as after setShowRect(null), draws nothing; drawing after CropView puts
        // the outline on top of the picture.
        if (!mShowRect.isEmpty()) {
            canvas.drawRect(mShowRect, mShowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mIsTap = true;
                break;
            // A second finger means a pinch, so the gesture can no longer be a tap.
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsTap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, not the last move, so slow drift also
                // counts: with a slop of 24 px, a 25 px move at any point cancels the click.
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsTap = false;
                }
                break;
            default:
                break;
        }
        // The parent handles every event whatever the tap result, and its return value is passed
        // on unchanged.
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mIsTap) {
            performClick();
        }
        return handled;
    }
}
