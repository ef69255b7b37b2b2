/*
 * Lays its children in a row, one view width apart, and shows a page by scrolling the group
 * itself, so scroll X is the page index times the width. snapToPage starts the Scroller towards
 * that position and computeScroll applies each animation step. A touch drag moves the scroll
 * directly; on release either a fling or the nearest page decides where to snap.
 * onInterceptTouchEvent takes the gesture from the children once the finger passes the touch slop.
 * mCurrentPage is set when a snap starts, not when it ends.
 */
package com.garlanex.components.util.view.pagedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as large as the view, one showing at a time: a swipe or snapToPage
 * moves to another page. With circulation allowed, going past the last page comes to the first
 * (and before the first to the last).
 */
public class PagedView extends ViewGroup {
    /**
     * Length of each snap animation, in milliseconds.
     */
    private static final int SNAP_DURATION = 400;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mCurrentPage;
    private boolean mAllowCirculate;
    /**
     * Whether this view has taken the current gesture away from its children.
     */
    private boolean mDragging;
    private float mDownX;
    private float mLastX;

    public PagedView(Context context) {
        super(context);
        init();
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Sets the view up; subclasses may add to it. */
    protected void init() {
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        // A release counts as a fling only at four times the system's minimum fling speed; slower
        // releases snap to the nearest page.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAllowCirculate(boolean allowCirculate) {
        mAllowCirculate = allowCirculate;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    /** Moves to the page, scrolling. */
    public void snapToPage(int page) {
        // page() returns -1 only when there are no children, so an empty view ignores the call.
        int target = page(page);
        if (target < 0) {
            return;
        }
        mCurrentPage = target;
        // Distance to the target page's left edge: with a width of 500, scroll X 700 and target 2,
        // dx is 2 * 500 - 700 = 300.
        int dx = target * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        invalidate();
    }

    /** The page for an index: wrapped with circulation, else kept within the pages; -1 with none. */
    private int page(int index) {
        int count = getChildCount();
        if (count == 0) {
            return -1;
        }
        if (mAllowCirculate) {
            // Wraps negative indexes too: with 3 pages, index -1 gives ((-1 % 3) + 3) % 3 = 2, and
            // index 3 gives 0.
            return ((index % count) + count) % count;
        }
        // Without circulation an out-of-range index stops at the first or last page.
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is given exactly the view's size less its padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page starts a full view width after the previous one, which is why page i shows
            // at scroll X i * width.
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // After a size change the scroll moves to the current page at the new width, but not while
        // a snap is running; that animation keeps its old target.
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps asking for frames until the Scroller reports it has finished.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A down while a snap is still animating is taken at once, so the user can catch
                // the moving pages.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, not from the last move.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap so the drag starts from where the pages are now.
                mScroller.forceFinished(true);
                mDownX = mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = mLastX - event.getX();
                mLastX = event.getX();
                // A drag is held between the first and last page even with circulation on;
                // wrapping happens only through snapToPage on release.
                int max = (getChildCount() - 1) * getWidth();
                int x = (int) Math.max(0, Math.min(max, getScrollX() + dx));
                scrollTo(x, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Velocity in pixels per second; negative means the finger moved left, towards the
                // next page.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                // At least 1, so a view that has not been laid out does not divide by zero.
                int width = Math.max(1, getWidth());
                // Nearest page from the scroll: with width 500 and scroll X 760, 760 / 500 = 1.52
                // rounds to page 2.
                int nearest = Math.round(getScrollX() / (float) width);
                // A fast enough fling moves one page from mCurrentPage whatever the drag distance;
                // a left fling on the last page gives page count, which page() wraps to 0 with
                // circulation or holds at the last page without it.
                if (velocity < -mMinFlingVelocity) {
                    nearest = mCurrentPage + 1;
                } else if (velocity > mMinFlingVelocity) {
                    nearest = mCurrentPage - 1;
                }
                snapToPage(nearest);
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
