/*
 * Applies pinch zoom and one-finger panning to a target view by setting its scale and translation,
 * with the group forwarding every touch to dispatchTouchEvent. Each event goes first to the
 * ScaleGestureDetector, whose callback changes mScale and the translation. The rest of
 * dispatchTouchEvent follows one active pointer and pans only while the view is zoomed and no
 * pinch is running. After every change keepInside clamps the translation, and the listener hears
 * the new scale from both a pinch and reset.
 */
package com.garlanex.components.util.view.scale;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Zooms and moves a view inside its group by touch: two fingers pinch it between its own size and
 * MAX_SCALE times that, one finger drags it while it is zoomed. With a full group the view keeps
 * covering the group (it is never moved so far that an edge comes inside). The group passes its
 * touches on through dispatchTouchEvent; the listener hears every new scale.
 */
public class GestureViewBinder {
    /**
     * Upper scale bound; the lower bound is 1, so the view is never shown smaller than its own
     * size.
     */
    private static final float MAX_SCALE = 4f;

    /** Told the view's scale after each change (1: its own size). */
    public interface OnScaleListener {
        void onScale(float scale);
    }

    private final ViewGroup mGroup;
    private final View mTarget;
    private final ScaleGestureDetector mScaleDetector;
    private OnScaleListener mListener;
    private boolean mFullGroup;
    /**
     * Current scale, shared by the pinch callback, panning and keepInside; kept equal to the
     * target's scaleX and scaleY.
     */
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    /**
     * Id of the pointer whose movement pans the view; INVALID_POINTER_ID between gestures.
     */
    private int mActivePointer = MotionEvent.INVALID_POINTER_ID;

    public GestureViewBinder(Context context, ViewGroup group, View target) {
        mGroup = group;
        mTarget = target;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is applied to mScale and clamped: at 3.5 with a factor of 1.5 the
                // result 5.25 is held at 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // At a bound the clamped scale equals mScale, so nothing moves and the listener is
                // not told.
                if (scale != mScale) {
                    // keep the point under the fingers where it is
                    float focusX = detector.getFocusX() - mTarget.getLeft();
                    float focusY = detector.getFocusY() - mTarget.getTop();
                    // The focus offset from the target's centre stays fixed on screen: the
                    // translation's distance from that offset grows by the ratio. Scaling from 1
                    // to 2 with the focus 100 px right of centre and no translation gives (0 -
                    // 100) * 2 + 100 = -100.
                    float ratio = scale / mScale;
                    float pivotX = mTarget.getWidth() / 2f;
                    float pivotY = mTarget.getHeight() / 2f;
                    mTarget.setTranslationX((mTarget.getTranslationX() - (focusX - pivotX)) * ratio + (focusX - pivotX));
                    mTarget.setTranslationY((mTarget.getTranslationY() - (focusY - pivotY)) * ratio + (focusY - pivotY));
                    // Stored before keepInside, which bounds the move by the new scale.
                    mScale = scale;
                    mTarget.setScaleX(scale);
                    mTarget.setScaleY(scale);
                    keepInside();
                    notifyScale();
                }
                return true;
            }
        });
    }

    public void setFullGroup(boolean fullGroup) {
        mFullGroup = fullGroup;
    }

    public void setOnScaleListener(OnScaleListener listener) {
        mListener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event, including those handled below, so it can track all the
        // pointers.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointer = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // follow whichever finger stays down
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                // A finger going down leaves pointer 0 followed; if pointer 0 is the one lifting,
                // pointer 1 takes over, and the index is used only when the event has that many
                // pointers.
                if (index < event.getPointerCount()) {
                    mActivePointer = event.getPointerId(index);
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 when the followed pointer is not in this event, such
                // as after the id was reset on ACTION_UP, and the move is then dropped.
                int index = event.findPointerIndex(mActivePointer);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Pans only while zoomed in and not pinching; mLastX and mLastY still update, so a
                // later pan starts from the finger's current spot without a jump.
                if (!mScaleDetector.isInProgress() && mScale > 1f) {
                    mTarget.setTranslationX(mTarget.getTranslationX() + x - mLastX);
                    mTarget.setTranslationY(mTarget.getTranslationY() + y - mLastY);
                    keepInside();
                }
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointer = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Every event is reported as handled.
        return true;
    }

    /** Back to its own size and place. */
    public void reset() {
        mScale = 1f;
        mTarget.setScaleX(1f);
        mTarget.setScaleY(1f);
        mTarget.setTranslationX(0f);
        mTarget.setTranslationY(0f);
        notifyScale();
    }

    /** Limits the move so the zoomed view still covers its place (full group) or its own box. */
    private void keepInside() {
        // With a full group the allowed area is the larger of the target and the group, so the
        // zoomed view must keep covering the whole group and not just its own box.
        float width = mFullGroup ? Math.max(mTarget.getWidth(), mGroup.getWidth()) : mTarget.getWidth();
        float height = mFullGroup ? Math.max(mTarget.getHeight(), mGroup.getHeight()) : mTarget.getHeight();
        // Half the overhang is allowed on each side: a 400 px wide target at scale 2 against a
        // width of 400 may move (800 - 400) / 2 = 200 px either way; at scale 1 maxX is 0 and the
        // view stays put.
        float maxX = Math.max(0f, (mTarget.getWidth() * mScale - width) / 2f);
        float maxY = Math.max(0f, (mTarget.getHeight() * mScale - height) / 2f);
        mTarget.setTranslationX(Math.max(-maxX, Math.min(maxX, mTarget.getTranslationX())));
        mTarget.setTranslationY(Math.max(-maxY, Math.min(maxY, mTarget.getTranslationY())));
    }

    private void notifyScale() {
        if (mListener != null) {
            mListener.onScale(mScale);
        }
    }
}
