/*
 * Draws a list of strings as a vertical wheel and lets the user drag it to choose one. Two values
 * drive everything: mCurrentSelected, the index drawn at the centre, and mMoveLen, how far the
 * wheel is pulled off that row. Touch moves change both, so the selection updates during the drag.
 * On release, settle animates mMoveLen back to zero and then reports the selection. onDraw lays
 * out every visible row from these two values, and drawRow scales each row's text size and alpha
 * by its distance from the centre.
 */
package com.garlanex.components.h5editor.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings: the selected one is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging scrolls the wheel; on release it settles on the
 * nearest item and reports it through onSelectListener.
 */
public class PickerView extends View {

    /** Distance between two rows, as a multiple of the largest text size. */
    private static final float ROW_SPACING = 1.4f;
    /**
     * Sizes are given in dp and turned into pixels in the constructor using the screen density.
     */
    private static final float MAX_TEXT_SIZE_DP = 22;
    private static final float MIN_TEXT_SIZE_DP = 14;
    /**
     * Alpha range for the rows: 255 at the centre, down to 100 at and beyond a quarter of the view
     * height.
     */
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 100;

    private final List<String> mData = new ArrayList<>();
    /**
     * Index into mData; it only means something while mData is not empty.
     */
    private int mCurrentSelected;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private int mColorText = 0xFF333333;

    private int mViewHeight;
    private int mViewWidth;

    /**
     * Pointer Y at the last event handled; it is reset after each move so each move adds only the
     * new distance.
     */
    private float mLastDownY;
    /** How far the wheel is dragged off the selected row, in pixels. */
    private float mMoveLen = 0;

    private ValueAnimator mSettleAnimator;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mMaxTextSize = MAX_TEXT_SIZE_DP * density;
        mMinTextSize = MIN_TEXT_SIZE_DP * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the items; the middle one becomes selected.
     */
    public void setData(List<String> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        // The middle item is the default: 5 items selects index 2, 4 items also selects 2, and an
        // empty list gives 0.
        mCurrentSelected = mData.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected < 0 || selected >= mData.size()) {
            return;
        }
        // An index outside the list is ignored; the text form of setSelected relies on this when
        // indexOf returns -1.
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the item equal to the given text; a text not among the items changes nothing.
     */
    public void setSelected(String mSelectItem) {
        setSelected(mData.indexOf(mSelectItem));
    }

    public String getSelected() {
        // Returns null for an empty wheel instead of indexing into it.
        return mData.isEmpty() ? null : mData.get(mCurrentSelected);
    }

    /** Vertical centre of the selected row within this view; 0 before the first measure. */
    public float getCenterY() {
        return mViewHeight / 2f;
    }

    /** Height of the selected row. */
    public float getCenterHeight() {
        // At density 2 the largest text is 44px, so a row is 61.6px tall.
        return mMaxTextSize * ROW_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float rowHeight = mMaxTextSize * ROW_SPACING;
        drawRow(canvas, mData.get(mCurrentSelected), mMoveLen);
        // Rows above and below the selected one, as far as the view reaches.
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            // Row centres above move up one row height each: with height 300, row height 60 and no
            // drag, offsets -60 and -120 are drawn, and -180 stops the loop since it is past -150.
            float offset = mMoveLen - i * rowHeight;
            if (offset < -mViewHeight / 2f) break;
            drawRow(canvas, mData.get(mCurrentSelected - i), offset);
        }
        for (int i = 1; mCurrentSelected + i < mData.size(); i++) {
            float offset = mMoveLen + i * rowHeight;
            if (offset > mViewHeight / 2f) break;
            drawRow(canvas, mData.get(mCurrentSelected + i), offset);
        }
    }

    /**
     * Draws one item {@code offset} pixels below the centre; the farther from the centre the
     * smaller and fainter.
     */
    private void drawRow(Canvas canvas, String text, float offset) {
        // The scale reaches zero a quarter of the height from the centre: for height 400 a row
        // 50px off has scale 1 - (50/100)² = 0.75, giving text size 16 × 0.75 + 28 = 40px at
        // density 2 and alpha (int) (155 × 0.75 + 100) = 216.
        float scale = parabola(mViewHeight / 4f, offset);
        mPaint.setTextSize((mMaxTextSize - mMinTextSize) * scale + mMinTextSize);
        mPaint.setAlpha((int) ((MAX_ALPHA - MIN_ALPHA) * scale + MIN_ALPHA));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // (fm.top + fm.bottom) / 2 is the text's middle measured from its baseline, so subtracting
        // it puts the text's middle on the row centre.
        float baseline = mViewHeight / 2f + offset - (fm.top + fm.bottom) / 2f;
        canvas.drawText(text, mViewWidth / 2f, baseline, mPaint);
    }

    /** 1 at x = 0 falling to 0 at |x| = zero. */
    private float parabola(float zero, float x) {
        // Before the first measure the height is 0, and every row is drawn at the smallest size
        // and lowest alpha.
        if (zero <= 0) return 0;
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            // An empty wheel handles no touches, so the events go to the default View handling.
            return super.onTouchEvent(event);
        }
        float rowHeight = mMaxTextSize * ROW_SPACING;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettleAnimator != null) {
                    // A new touch stops a settle that is still running; the cancel flag in
                    // settle's listener then keeps that animation from reporting.
                    mSettleAnimator.cancel();
                }
                mLastDownY = event.getY();
                // Keeps parents such as a scrolling container from taking over the drag once it
                // has started on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                // Moving past half a row makes the neighbour the selected item.
                while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
                    // With a row height of 60, a pull of 70 makes the previous item selected and
                    // leaves the wheel 10 off it.
                    mCurrentSelected--;
                    mMoveLen -= rowHeight;
                }
                // The bounds checks stop the loop at the first and last items, so the clamp after
                // it is what keeps the pull at the ends within half a row.
                while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mData.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight;
                }
                // At either end the wheel may not be pulled further than half a row.
                mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles and reports just like a lift.
                settle();
                break;
            default:
                break;
        }
        // Every event is consumed, so the wheel keeps receiving the moves and the lift of a drag
        // it started.
        return true;
    }

    /** Animates the wheel back onto the selected row, then reports the selection. */
    private void settle() {
        // A wheel already on its row reports straight away without starting an animator.
        if (Math.abs(mMoveLen) < 0.0001f) {
            mMoveLen = 0;
            performSelect();
            return;
        }
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        // 150ms moves the wheel back at most half a row, since the drag never leaves it farther
        // than that.
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(animation -> {
            mMoveLen = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSettleAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                // The flag belongs to this one animator, so cancelling it stops only its own
                // report.
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!mCanceled) {
                    // The offset is set exactly to zero, so rounding left by the animation cannot
                    // remain.
                    mMoveLen = 0;
                    performSelect();
                }
            }
        });
        mSettleAnimator.start();
    }

    private void performSelect() {
        if (mSelectListener != null) {
            // The listener gets the index and its text; settle only calls this when the list is
            // not empty.
            mSelectListener.onSelect(mCurrentSelected, mData.get(mCurrentSelected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach means no report and no redraw requests reach a view that has left
        // the window.
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface onSelectListener {
        void onSelect(int position, String text);
    }
}
