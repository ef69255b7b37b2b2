/*
 * A tab label that, when marked shown, switches to the shown colour and draws a rounded bar or a
 * small dot centred along its bottom edge. When unmarked, it returns to its inflated text colour.
 * The indicator size and colour can be set, and setShowPoint chooses the dot over the bar.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TabTextView extends AppCompatTextView {

    /**
     * 是否显示下划线 处于当前是
     */
    private boolean mIsShow = false;
    /**
     * Used both as the text colour while shown and as the initial indicator colour.
     */
    private int mOnShowColor = Color.parseColor("#222222");
    private int mIndicatorWidth = dipToPx(25);
    private int mIndicatorHeight = dipToPx(2);
    private int mOriginTextColor;
    private RectF mIndicatorRect = new RectF();
    private RectF mPointRectF = new RectF();
    /**
     * Side length of the dot. It is drawn as a square with large corner radii, so it renders
     * round.
     */
    private int mPointHeight = dipToPx(3);
    private Paint mPaint = new Paint();
    private boolean isShowPoint;


    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(mOnShowColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The inflated text colour is kept, so switching off the shown state brings back the XML
        // text colour.
        mOriginTextColor = getCurrentTextColor();
    }

    /**
     * Updates the paint at once, but the text colour only on the next setIsShow(true).
     */
    public void setOnShowColor(int color) {
        this.mOnShowColor = color;
        mPaint.setColor(color);
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * Changes only the indicator; the shown text colour stays mOnShowColor, and a later
     * setOnShowColor overrides this colour.
     */
    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
    }

    public boolean isShow() {
        return mIsShow;
    }

    public void setIsShow(boolean mIsShow) {
        this.mIsShow = mIsShow;
        if (mIsShow) {
            setTextColor(mOnShowColor);
        } else {
            setTextColor(mOriginTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsShow) {
            if (isShowPoint) {
                // The dot sits on the bottom edge, centred. At width 100 px and a 9 px dot, left
                // is 50 - 4 = 46 and right is 55.
                mPointRectF.top = getMeasuredHeight() - mPointHeight;
                mPointRectF.bottom = getMeasuredHeight();
                mPointRectF.left = getMeasuredWidth() / 2 - mPointHeight / 2;
                mPointRectF.right = mPointRectF.left + mPointHeight;
                canvas.drawRoundRect(mPointRectF, 150F, 150F, mPaint);
            } else {
                // Centred using integer division. At width 100 px and an indicator of 50 px, left
                // is 25 and right is 75; the bar sits flush with the bottom edge.
                mIndicatorRect.top = getMeasuredHeight() - mIndicatorHeight;
                mIndicatorRect.bottom = getMeasuredHeight();
                mIndicatorRect.left = getMeasuredWidth() / 2 - mIndicatorWidth / 2;
                mIndicatorRect.right = mIndicatorRect.left + mIndicatorWidth;
                canvas.drawRoundRect(mIndicatorRect, 150F, 150F, mPaint);
            }

        }
    }

    /**
     * dp转px
     */
    private int dipToPx(float dip) {
        // Rounds to the nearest pixel: 25dp at density 2.75 gives 68.75 + 0.5, truncated to 69.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Only stores the flag; it takes effect on the next draw.
     */
    public void setShowPoint(boolean b) {
        this.isShowPoint = b;
    }
}
