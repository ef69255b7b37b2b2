/*
 * Draws the adapter's items as centred text rows, visibleItems rows tall, with mCurrentItem in the
 * middle row and mOffset shifting every row while a turn is under way. A GestureDetector feeds
 * drags to turn, and a fling drives a Scroller whose steps computeScroll also passes to turn. turn
 * moves mCurrentItem each time mOffset reaches a whole row height. When the finger lifts with no
 * fling, or the fling ends, settle rounds to the nearest item and clears mOffset. setCurrentItem
 * is the one place the current item changes and listeners are told.
 */
package com.garlanex.components.util.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the adapter's items in a column, visibleItems of them showing, the one in the
 * middle (between the value bounds) being the current item. Dragging and flinging turn it, and it
 * always settles on an item; it may go round (cyclic) or stop at the ends. Changing listeners hear
 * each change of the current item.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mValueBounds = new Rect();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic;
    /** How far the wheel is turned past the current item, in pixels (positive: towards the next). */
    private float mOffset;
    /**
     * Scroller position already applied, so each frame turns only by the difference.
     */
    private int mLastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 18 sp converted to pixels.
        mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                turn(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollerY = 0;
                // Starts from 0 with very wide bounds so the Scroller itself never stops the
                // wheel; the velocity is negated so an upward fling (negative velocityY) turns
                // positively, towards later items, as an upward drag does.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // setCurrentItem re-applies the old index to the new item count, clamping or wrapping it;
        // with an empty adapter mCurrentItem stays as it was.
        mOffset = 0;
        setCurrentItem(mCurrentItem);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row, so itemHeight never divides by zero.
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** The text of the current item, or null without items. */
    public String getCurrentItemValue() {
        int count = count();
        return count == 0 ? null : mAdapter.getItem(mCurrentItem);
    }

    /** Makes the index current (kept within the items, or wrapped on a cyclic wheel). */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Wraps on a cyclic wheel (index -1 of 10 gives 9), otherwise clamps (index -1 gives 0,
        // index 12 gives 9).
        int item = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            // Listeners are called from a copy, so one may add listeners while being told without
            // disturbing the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, item);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /** Where the current item is drawn, in this view's coordinates (empty before layout). */
    public Rect getValueBounds() {
        return mValueBounds;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int itemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Row height is the padded height split into visibleItems rows, and at least 1 so turn and
        // settle always step by a positive amount; before layout it is 1.
        return height > 0 ? Math.max(1, height / mVisibleItems) : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Each row asks for twice the text height: with text 24 px tall and 5 rows the view asks
        // for 48 * 5 = 240 px plus padding.
        int item = (int) Math.ceil((metrics.descent - metrics.ascent) * 2);
        int height = resolveSize(item * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int item = itemHeight();
        // Middle row: with 5 rows of 40 px and no padding, top is 40 * (5 / 2) = 80, so the value
        // bounds run from 80 to 120.
        int top = getPaddingTop() + item * (mVisibleItems / 2);
        mValueBounds.set(0, top, w, top + item);
    }

    /** Turns the wheel by the distance, moving the current item on whole item heights. */
    private void turn(float distance) {
        int count = count();
        if (count == 0) {
            return;
        }
        mOffset += distance;
        int item = itemHeight();
        // Division rounds toward zero: with 40 px rows an offset of 95 gives 2 steps and leaves
        // 15; an offset of -30 gives no step yet.
        int steps = (int) (mOffset / item);
        if (steps != 0) {
            int target = mCurrentItem + steps;
            // Past an end of a non-cyclic wheel the item stops at that end, the rest of the offset
            // is dropped and any fling is stopped.
            if (!mCyclic && (target < 0 || target >= count)) {
                target = Math.max(0, Math.min(count - 1, target));
                mOffset = 0;
                mScroller.forceFinished(true);
            } else {
                mOffset -= steps * item;
            }
            setCurrentItem(target);
        }
        // On a non-cyclic wheel the offset may not pull past the first or last item, so the end
        // items never slide beyond the middle row.
        if (!mCyclic && (mCurrentItem == 0 && mOffset < 0 || mCurrentItem == count - 1 && mOffset > 0)) {
            mOffset = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A lift with no fling running settles at once; a fling settles itself in computeScroll
        // when the Scroller ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Ends a turn on the nearest item. */
    private void settle() {
        int item = itemHeight();
        // More than half a row moves one item: with 40 px rows an offset of 25 goes on to the next
        // item, while 15 stays on the current one.
        if (Math.abs(mOffset) > item / 2f) {
            int step = mOffset > 0 ? 1 : -1;
            mOffset -= step * item;
            setCurrentItem(mCurrentItem + step);
        }
        mOffset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame turns the wheel by the Scroller's movement since the last frame.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            turn(y - mLastScrollerY);
            mLastScrollerY = y;
            if (mScroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        int item = itemHeight();
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Baseline that centres the text in a row; ascent is negative, so a 40 px row with ascent
        // -20 and descent 5 gives (40 + 20 - 5) / 2 = 27.5.
        float baseline = (item - metrics.ascent - metrics.descent) / 2f;
        // One extra row on each side, so rows sliding in with the offset are drawn as they enter.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are placed from the value bounds and moved up by mOffset, so a positive offset
            // brings the next item towards the middle.
            float top = mValueBounds.top + i * item - mOffset;
            boolean current = i == 0;
            mTextPaint.setColor(current ? Color.BLACK : Color.GRAY);
            String text = mAdapter.getItem(index);
            if (text != null) {
                canvas.drawText(text, centerX, top + baseline, mTextPaint);
            }
        }
    }
}
