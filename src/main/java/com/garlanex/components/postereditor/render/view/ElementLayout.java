/*
 * Hosts ElementRender children and draws them itself in z-index order, skewing each around its
 * bottom-left corner and clipping to the padding, then draws the guide lines passed in through
 * setTag. A cached z-sorted list and a map from child id to child index serve both dispatchDraw
 * and getChildDrawingOrder; adding or removing a child marks that cache stale, and it is rebuilt
 * on next use. Children keep their own positions: onLayout only tells each one to update, and the
 * measured size comes from padding and minimums, not from the children. Touches go first to an
 * optional listener that can take the whole event.
 */
package com.garlanex.components.postereditor.render.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.utils.log.Lg;

import java.util.ArrayList;
import java.util.List;

public class ElementLayout extends ViewGroup {
    final public static String TAG = "ElementLayout";

    private static final boolean DEBUG = true;

    /**
     * Position values; generateLayoutParams fills them from the left and top margins of margin
     * params.
     */
    static public class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Maps each child id to its index in getChildAt order and is rebuilt together with the sorted
     * list; children need distinct ids, because equal ids overwrite each other here.
     */
    private SparseIntArray mChildrenOriginIndexes;
    /**
     * Children in ascending z-index, valid only while mChildrenOrderInvalidate is false.
     */
    private final ArrayList<ElementRender> mPreSortedChildren = new ArrayList<ElementRender>();
    private boolean mChildrenOrderInvalidate = true;
    private RectF mTmpRect = new RectF();
    private Paint mPaint = new Paint();

    public ElementLayout(Context context) {
        super(context);
        // Makes the framework ask getChildDrawingOrder for the child order.
        setChildrenDrawingOrderEnabled(true);
        // Lets children draw outside their own bounds, for example when skewed.
        setClipChildren(false);

        // Guide-line paint: a 4 px green stroke used for the tag-driven lines.
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xFF7EFF9A);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeWidth(ValueUtil.dip2px(4));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
    }

    private View.OnTouchListener mOnDispatchTouchListener;

    public void setOnDispatchTouchListener(View.OnTouchListener listener) {
        mOnDispatchTouchListener = listener;
    }

    private Paint mLinePaint;

    /**
     * x,y>0表示辅助线位置
     * x=0&y=0 ,not draw
     */
    private List<Point> mLinePoints;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            final ElementRender child = (ElementRender) this.getChildAt(i);
            // Children are not repositioned here; each one updates itself in onLayoutChange, and
            // the cast holds because addView rejects any child that is not an ElementRender.
            child.onLayoutChange();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int maxWidth = 0;

        final int count = getChildCount();

        // Children are measured so their own sizes are ready, but only padding and the suggested
        // minimums set this view's size, resolved against the specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        final int w = resolveSizeAndState(maxWidth, widthMeasureSpec, 0);
        final int h = resolveSizeAndState(maxHeight, heightMeasureSpec, 0);

        setMeasuredDimension(w, h);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params are 0x0 at position 0,0.
        return new LayoutParams(0, 0);

    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        final LayoutParams lp = new LayoutParams(p.width, p.height);
        if (p instanceof ViewGroup.MarginLayoutParams) {
            lp.x = ((ViewGroup.MarginLayoutParams) p).leftMargin;
            lp.y = ((ViewGroup.MarginLayoutParams) p).topMargin;
        }
        return lp;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Falls back to index order when fewer than two children are cached or nothing has been
        // built yet. Otherwise slot i gets the child index of the i-th child by z-index; for
        // example, sorted [B,A,C] where B is child 1 gives 1 for slot 0.
        if (mPreSortedChildren != null && mPreSortedChildren.size() > 1 && mChildrenOriginIndexes != null) {
            ArrayList<ElementRender> children = mPreSortedChildren;
            if (mChildrenOrderInvalidate) {
                children = buildChildrenOrder(null);
            }
            if (children != null) {
                View child = children.get(i);
                return mChildrenOriginIndexes.get(child.getId());
            }

        }
        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View.OnTouchListener listener = mOnDispatchTouchListener;
        // A listener that returns true consumes the event: the parent is asked not to intercept,
        // and the children never see it.
        if (listener != null && listener.onTouch(this, ev)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            Log.i(TAG, "dispatchTouchEvent:" + 0);
            return true;
        }
        Log.i(TAG, "dispatchTouchEvent:" + 1);
        try {
            // A NullPointerException from normal dispatch is logged, and the event is reported as
            // not handled.
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            Lg.e(TAG, "dispatchTouchEvent", e);
        }
        return false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        invalideChildrenOrder();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }

        // only element renders are accepted as children
        if (!(child instanceof ElementRender)) {
            return;
        }

        // A child attached elsewhere is detached first, because a view can have only one parent.
        ViewGroup parent = ((ViewGroup) child.getParent());
        if (parent != null) {
            parent.removeView(child);
        }

        super.addView(child, index, params);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        invalideChildrenOrder();
    }

    private ArrayList<ElementRender> buildChildrenOrder(ArrayList<ElementRender> out) {
        ArrayList<ElementRender> children;
        if (out == null) {
            children = mPreSortedChildren;
        } else {
            children = out;
        }

        // Returns the cache without rebuilding when it is valid and non-empty; with no children
        // the cache is cleared and null is returned, so callers skip drawing.
        if (!mChildrenOrderInvalidate && children != null && children.size() > 0) {
            return children;
        }

        final int count = getChildCount();
        if (count == 0) {
            if (children != null) {
                children.clear();
            }
            mChildrenOrderInvalidate = false;
            return null;
        }

        if (children == null) {
            children = new ArrayList<ElementRender>(count);
        } else {
            children.ensureCapacity(count);
        }

        if (mChildrenOriginIndexes == null) {
            mChildrenOriginIndexes = new SparseIntArray(count);
        } else {
            mChildrenOriginIndexes.clear();
        }

        children.clear();

        // insertion sort by z-index, keeping insertion order for equal values
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            if (!(view instanceof ElementRender)) {
                continue;
            }
            mChildrenOriginIndexes.put(view.getId(), i);
            final ElementRender child = (ElementRender) view;
            float zValue = child.getZIndex();
            // j starts at i, which equals the list size while every child is an ElementRender,
            // then moves left past larger z-indexes; for example, z-indexes 2,1,2 for A,B,C give
            // [A], then [B,A], then [B,A,C].
            int j = i;
            while (j > 0 && children.get(j - 1).getZIndex() > zValue) {
                j--;
            }
            children.add(j, child);
        }

        // Only a build into the cache clears the stale flag; a build into a caller's list leaves
        // the cache and the flag as they were.
        if (out == null) {
            mChildrenOrderInvalidate = false;
        }
        return children;
    }

    float[] pts = new float[2];

    @Override
    protected void dispatchDraw(Canvas canvas) {


        if (getChildCount() == 0) {
            return;
        }

        ArrayList<ElementRender> preChildren = null;
        // Off the main thread the order is built into a fresh list, so the shared cache and its
        // flag are not touched.
        if (AppConfig.getInstance().getMainThread() != Thread.currentThread()) {
            preChildren = new ArrayList<ElementRender>();
        }
        ArrayList<ElementRender> children = null;
        children = buildChildrenOrder(preChildren);
        if (children == null) {
            return;
        }

        final int save = canvas.save();

        // Children are clipped to the padded area; the guide lines drawn after restoreToCount are
        // not.
        canvas.clipRect(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()
        );

        final int count = children.size();
        final long drawingTime = getDrawingTime();
        for (int i = 0; i < count; i++) {
            ElementRender view = children.get(i);
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            canvas.save();
            // The skew pivots at the child's bottom-left corner, so that edge stays in place and
            // the top slants; for example, skew 0.5 on a child 100 high shifts its top edge
            // sideways by 50 px.
            final float angle = view.getSkewX();
            if (angle != 0) {
                final float px = view.getX();
                final float py = view.getY() + view.getHeight();

                canvas.translate(px, py);
                canvas.skew(angle, 0);
                canvas.translate(-px, -py);
            }
            // Each child has its own save and restore, so one child's skew never reaches the next.
            drawChild(canvas, view, drawingTime);

            canvas.restore();
        }
        canvas.restoreToCount(save);
        if (mLinePoints != null) {
            for (Point point : mLinePoints) {
                // x wins when both values are positive. The lines use getTop, getBottom, getLeft
                // and getRight, which are this view's edges in its parent's coordinates.
                if (point.x > 0) {
                    canvas.drawLine(point.x, getTop(), point.x, getBottom(), mLinePaint);
                } else if (point.y > 0) {
                    canvas.drawLine(getLeft(), point.y, getRight(), point.y, mLinePaint);
                }
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);

        // Any List is taken as guide points without checking its element type; anything else,
        // including null, clears the lines, and both cases redraw.
        if (tag instanceof List) {
            mLinePoints = (List<Point>) tag;
            invalidate();
        } else {
            mLinePoints = null;
            invalidate();
        }

    }

    public void invalideChildrenOrder() {
        mChildrenOrderInvalidate = true;
        // A redraw is posted only from the main thread; other threads just set the flag for the
        // next draw.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            postInvalidate();
        }
    }

}
