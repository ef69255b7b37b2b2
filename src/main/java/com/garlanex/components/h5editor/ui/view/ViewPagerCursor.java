/*
 * Draws a row of flat page-indicator bars, one per page, and paints the current page in the
 * selected color. setPageNum sets the bar count and requests a re-measure, while setCurrentPage
 * only invalidates for a redraw.
 */
package com.garlanex.components.h5editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garlanex.components.util.system.ScreenUtil;

public class ViewPagerCursor extends View {

    /**
     * Width and padding start as dp values and are converted to pixels once in init; height is set
     * to the converted padding, so each bar is as tall as the gap between bars.
     */
    int itemWidth = 30;
    int height;
    int padding = 4;
    private int pageNum;
    private RectF drawRectf;
    private Paint mPaint;
    int selectedColor = 0xFF187CEA;
    int unselectedColor = 0xFFDADEE8;
    private int currentPage;

    public ViewPagerCursor(Context context) {
        this(context, null);
    }

    public ViewPagerCursor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerCursor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        itemWidth = ScreenUtil.dpToPx(itemWidth);
        padding = ScreenUtil.dpToPx(padding);
        height = padding;

        drawRectf = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setPageNum(int num) {
        this.pageNum = num;
        // A count of zero does not request a layout.
        if (num != 0) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; for example, 3 pages with 30 dp bars and 4 dp gaps give 3
        // * 30 + 2 * 4 = 98 dp, converted to pixels.
        int width = itemWidth * pageNum + padding * (pageNum - 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pageNum; i++) {
            if (i == currentPage) {
                mPaint.setColor(selectedColor);
            } else {
                mPaint.setColor(unselectedColor);
            }

            if (i == 0) {
                drawRectf.set(0, 0, itemWidth, height);
            } else {
                // Bar i starts at i * (itemWidth + padding); for i = 0 this formula gives the same
                // rectangle as the first branch.
                drawRectf.set((itemWidth + padding) * i, 0, (itemWidth + padding) * i + itemWidth, height);
            }

            canvas.drawRect(drawRectf, mPaint);
        }
    }

    /**
     * There is no range check, so an index outside 0 to pageNum - 1 leaves every bar in the
     * unselected color.
     */
    public void setCurrentPage(int pageIndex) {
        this.currentPage = pageIndex;
        invalidate();
    }
}
