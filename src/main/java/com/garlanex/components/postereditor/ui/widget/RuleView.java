/*
 * Shows a scale that the user drags sideways under a fixed centre line to pick a number between a
 * minimum and a maximum. Touch moves are turned into whole gradation steps, and the value is
 * clamped and redrawn. The listener hears only changes that really happen. onDraw lays the
 * gradations out around the current value, so the ruler's position comes from mCurrentValue alone.
 * Setters called outside a drag change the value without calling the listener.
 */
package com.garlanex.components.postereditor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler to pick a number by dragging it under a fixed centre line: gradations every
 * gradationUnit, a long numbered one every numberPerCount gradations, values kept between min and
 * max. Each change is reported to the listener.
 */
public class RuleView extends View {

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private float mMinValue = 0;
    private float mMaxValue = 100;
    private float mCurrentValue = 0;
    private float mGradationUnit = 1;
    private int mNumberPerCount = 10;
    /**
     * Screen distance between neighbouring gradations, fixed at 8dp; it spaces the drawing and
     * also converts a drag in pixels into steps.
     */
    private final float mGradationGap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorLineColor = Color.parseColor("#1e88e5");
    private OnValueChangedListener mListener;
    /**
     * Touch x at which the part of the drag not yet counted begins.
     */
    private float mLastX;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGradationGap = dp(8);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setValue(int minValue, int maxValue, int currentValue, int gradationUnit, int numberPerCount) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        // Zero or negative units and counts fall back to 1, since the unit is divided by in onDraw
        // and the count is taken modulo there.
        mGradationUnit = gradationUnit <= 0 ? 1 : gradationUnit;
        mNumberPerCount = numberPerCount <= 0 ? 1 : numberPerCount;
        // Clamped after the new bounds are set, so the value follows the new range.
        mCurrentValue = clamp(currentValue);
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        mCurrentValue = clamp(currentValue);
        invalidate();
    }

    /** The colour of the centre line that marks the current value. */
    public void setIndicatorLineColor(int color) {
        mIndicatorLineColor = color;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    private float clamp(float value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag until the finger
                // lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging left moves the ruler left, bringing higher values under the centre.
                float steps = (mLastX - event.getX()) / mGradationGap;
                // The cast drops the fraction toward zero: with a 16px gap, a 40px drag to the
                // left gives 2.5 steps, so 2.
                int whole = (int) steps;
                if (whole != 0) {
                    // Moves the anchor by the counted steps only, so the leftover 8px carries into
                    // the next move instead of being lost.
                    mLastX -= whole * mGradationGap;
                    float value = clamp(mCurrentValue + whole * mGradationUnit);
                    // At a bound the clamped value stays the same, so neither a redraw nor a
                    // listener call happens.
                    if (value != mCurrentValue) {
                        mCurrentValue = value;
                        invalidate();
                        if (mListener != null) {
                            mListener.onValueChanged(mCurrentValue);
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        float height = getHeight();
        // Gradations needed to reach each edge, plus one so the edges are always covered; a 400px
        // wide view with 16px gaps gives 13.
        int half = (int) (centre / mGradationGap) + 1;
        // Index of the gradation nearest the current value, counted from mMinValue; the drawing is
        // centred on it.
        long currentIndex = Math.round((mCurrentValue - mMinValue) / mGradationUnit);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setStrokeWidth(dp(1));
        for (long i = currentIndex - half; i <= currentIndex + half; i++) {
            float value = mMinValue + i * mGradationUnit;
            // Gradations beyond either bound are left out, so the ruler visibly ends at min and
            // max.
            if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            float x = centre + (i - currentIndex) * mGradationGap;
            // Long, numbered marks fall on index multiples of mNumberPerCount, counted from
            // mMinValue.
            boolean numbered = i % mNumberPerCount == 0;
            float len = numbered ? height / 2 : height / 4;
            canvas.drawLine(x, 0, x, len, mPaint);
            if (numbered) {
                // The label sits below the long line, one text height plus 2dp down, and is shown
                // as a whole number.
                canvas.drawText(String.valueOf((int) value), x, len + mPaint.getTextSize() + dp(2), mPaint);
            }
        }
        // Drawn last so the indicator lies over the gradations.
        mPaint.setColor(mIndicatorLineColor);
        mPaint.setStrokeWidth(dp(2));
        canvas.drawLine(centre, 0, centre, height * 2 / 3, mPaint);
    }
}
