/*
 * Draws a short tip string in white, at a text size of 10 dp, on a rounded dark box padded 12 dp
 * on each side and 5 dp above and below. calculateRects sizes the text and the box from the stored
 * position and runs again at every draw, so setPosition takes effect on the next draw. The
 * intrinsic size is the box from the most recent calculation.
 */
package com.garlanex.components.postereditor.editor.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garlanex.components.util.system.ScreenUtil;

public class TipsDrawable extends Drawable {

    private Paint mPaint;
    private String mTip;

    private int mBackgroundColor = Color.parseColor("#CC1B2229");
    private RectF mBackgroundRect;
    private RectF mTextRect;
    private Rect mTextMeasureRect;
    private float mBaseLine;
    private int mTextSize;
    private int mLeft = 0, mTop = 0;

    public TipsDrawable(String tips) {
        mTip = tips;
        mTextRect = new RectF();
        mTextMeasureRect = new Rect();
        mBackgroundRect = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mTextSize = ScreenUtil.dpToPx(10);
        calculateRects();
    }

    /**
     * Box size is the text bounds plus padding on both sides; text bounds of 60 by 12 px with
     * padding of 24 and 10 px give a box of 108 by 32.
     */
    private void calculateRects() {

        mPaint.setTextSize(mTextSize);
        mPaint.getTextBounds(mTip, 0, mTip.length(), mTextMeasureRect);
        mTextRect.set(mLeft, mTop, mLeft + mTextMeasureRect.width(), mTop + mTextMeasureRect.height());
        int paddingX = ScreenUtil.dpToPx(12);
        int paddingY = ScreenUtil.dpToPx(5);
        mTextRect.offset(paddingX, paddingY);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Half the font's full top-to-bottom height minus its descent below the baseline; adding
        // this to the text rect's centre puts the vertical middle of the glyphs on that centre.
        float stringHeight = (fm.bottom - fm.top) / 2 - fm.bottom;
        mBaseLine = mTextRect.centerY() + stringHeight;

        mBackgroundRect.set(mLeft, mTop, mTextRect.right + paddingX, mTextRect.bottom + paddingY);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    /**
     * Only the offset is stored here; the rects are recomputed at the next draw.
     */
    public void setPosition(int left, int top) {
        mLeft = left;
        mTop = top;
    }

    @Override
    public void draw(Canvas canvas) {
        calculateRects();
        mPaint.setColor(mBackgroundColor);

        float radiusX = 10;
        float radiusY = 10;
        canvas.drawRoundRect(mBackgroundRect, radiusX, radiusY, mPaint);
        // reset clears the background colour and every other paint setting, so the text size has
        // to be set again before the text is drawn.
        mPaint.reset();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(mTextSize);
        canvas.drawText(mTip, mTextRect.left, mBaseLine, mPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }


    /**
     * Reflects the latest calculateRects, which runs in the constructor at position 0,0 and again
     * at every draw.
     */
    @Override
    public int getIntrinsicWidth() {
        return (int) mBackgroundRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mBackgroundRect.height();
    }
}
