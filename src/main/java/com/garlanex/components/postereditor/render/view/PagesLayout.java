/*
 * Stacks PageRender children from top to bottom in ascending getIndex order, with mItemSpace
 * between them. Measuring takes the page height from the children and sums the heights. Layout
 * then sorts the tracked pages in place and advances each top by that single height. onViewAdded
 * and onViewRemoved keep the tracked list in step with the children.
 */
package com.garlanex.components.postereditor.render.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.components.postereditor.render.PageRender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PagesLayout extends ViewGroup {

    private int mItemSpace = 0;

    /**
     * Measured height of the last child measured; layout uses it as the stride for every page.
     */
    private int mPageHeight;

    public PagesLayout(Context context){
        this(context, null);
    }

    public PagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<PageRender> mPageRenders = new ArrayList<PageRender>();

    private List<PageRender> sortPages(List<PageRender> out) {
        if (out == null) {
            // With no list given, the tracked list itself is sorted; otherwise the pages are
            // copied into the given list and only that copy is sorted.
            out = mPageRenders;
        } else {
            out.addAll(mPageRenders);
        }
        Collections.sort(out, new Comparator<PageRender>() {
            @Override
            public int compare(PageRender lhs, PageRender rhs) {
                // Equal indexes compare as 0, and Collections.sort is stable, so such pages keep
                // their current order.
                if (lhs == rhs || lhs.getIndex() == rhs.getIndex()) {
                    return 0;
                }
                return lhs.getIndex() > rhs.getIndex() ? 1 : -1;
            }
        });
        return out;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final List<PageRender> pageRenders = sortPages(null);
        int top = 0;
        for (int i = 0; i < pageRenders.size(); i++) {
            PageRender page = pageRenders.get(i);
            page.layout(0, top, page.getMeasuredWidth(), top + page.getMeasuredHeight());
            // For example, three 800 px pages with 20 px spacing get tops 0, 820 and 1640.
            top += mPageHeight + mItemSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mPageHeight = child.getMeasuredHeight();
            height += mPageHeight + mItemSpace;
        }
        // Drops the spacing after the last page: three 800 px pages with 20 px spacing measure 3 ×
        // 820 − 20 = 2440.
        if (height > 0) {
            height -= mItemSpace;
        }
        // The stacked height is taken as far as the height spec allows.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    @Override
    public void onViewAdded(View child) {
        if (child instanceof PageRender) {
            PageRender pageRender = (PageRender) child;
            mPageRenders.add(pageRender);
        }
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        mPageRenders.remove((PageRender) child);
        super.onViewRemoved(child);
    }

    @Override
    public View getChildAt(int index) {
        // Indexes refer to the tracked list, which after layout is in page-index order rather than
        // add order.
        return mPageRenders.get(index);
    }

    public List<PageRender> getPageRenders(){
        // Returns the live list, not a copy.
        return this.mPageRenders;
    }
}
