package com.garlanex.components.util.view.scale;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pinch-zoom and pan of a view inside its group, fed with the group's touch events: two fingers
 * scale the view (never below its size, at most MAX_SCALE), one finger moves a zoomed view no
 * further than keeps its zoomed edges outside the group (full group) or its own frame. The
 * listener hears each new scale.
 */
public class GestureViewBinder {
    private static final float MAX_SCALE = 4f;

    public interface OnScaleListener {
        void onScale(float scale);
    }

    private final ViewGroup mGroup;
    private final View mTarget;
    private final ScaleGestureDetector mScaleDetector;
    private OnScaleListener mScaleListener;
    private boolean mFullGroup;
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private boolean mMoving;

    public GestureViewBinder(Context context, ViewGroup group, View target) {
        mGroup = group;
        mTarget = target;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setFullGroup(boolean fullGroup) {
        mFullGroup = fullGroup;
    }

    public void setOnScaleListener(OnScaleListener listener) {
        mScaleListener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mMoving = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMoving && event.getPointerCount() == 1 && mScale > 1f) {
                    moveBy(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoving = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Back to the view's own size and place.
     */
    public void reset() {
        mTarget.setTranslationX(0);
        mTarget.setTranslationY(0);
        setScale(1f);
    }

    private void setScale(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        if (scale == mScale && scale != 1f) {
            return;
        }
        mScale = scale;
        mTarget.setScaleX(scale);
        mTarget.setScaleY(scale);
        moveBy(0, 0);
        if (mScaleListener != null) {
            mScaleListener.onScale(scale);
        }
    }

    private void moveBy(float dx, float dy) {
        float extraX = Math.max(0, (mTarget.getWidth() * mScale - (mFullGroup ? mGroup.getWidth() : mTarget.getWidth())) / 2);
        float extraY = Math.max(0, (mTarget.getHeight() * mScale - (mFullGroup ? mGroup.getHeight() : mTarget.getHeight())) / 2);
        mTarget.setTranslationX(clamp(mTarget.getTranslationX() + dx, extraX));
        mTarget.setTranslationY(clamp(mTarget.getTranslationY() + dy, extraY));
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }
}
