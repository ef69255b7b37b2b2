/*
 * Drawable that paints a rounded rectangle filling its bounds, with a fill and then a stroked
 * border, optionally sheared horizontally. Setters update paints or fields, and draw reads them on
 * every pass. Alpha and colour filter follow the Drawable contract: alpha applies only to the
 * fill, while a colour filter applies to both paints.
 */
package com.garlanex.components.postereditor.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 元素背景的Drawable
 */

public class ElementBgDrawable extends Drawable {
    private Paint mBgPaint;
    private Paint mBorderPaint ;
    private float mBorderRadius;
    /**
     * Starts fully opaque, so setBgColor before setAlpha draws the background visible.
     */
    private int mAlpha = 255;
    private float mSkewX;
    private int mBgColor;

    public ElementBgDrawable() {
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.TRANSPARENT);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgColor = Color.TRANSPARENT;
        mBgPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderRadius(float borderRadius) {
        mBorderRadius = borderRadius;
        invalidateSelf();
    }

    public void setBgColor(int color) {
        mBgColor = color;
        mBgPaint.setColor(color);
        mBgPaint.setAlpha(mAlpha);
        invalidateSelf();
    }

    public void setSkewX(float skewX) {
        mSkewX = skewX;
        invalidateSelf();
    }

    public float getSkewX(){
        return mSkewX;
    }

    public void setBorderWidth(float borderWidth) {
        mBorderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Example: with bounds 100 px tall and skewX 0.2, the bottom edge stays put and the top edge
     * shifts 20 px left, since x' = x + 0.2 * y and y is -100 at the top relative to the pivot.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        // The pivot is the bottom-left corner of the bounds, so translate, skew and translate back
        // shear the shape about that corner.
        float translateX = bounds.left;
        float translateY = bounds.top + bounds.height();
        canvas.translate(translateX, translateY);
        canvas.skew(getSkewX(), 0);
        canvas.translate(-translateX, -translateY);
        RectF rectF = new RectF(bounds);
        canvas.drawRoundRect(rectF, mBorderRadius,mBorderRadius, mBgPaint);
        // The border is drawn after the fill so the stroke sits on top, and save/restore keeps the
        // skew from leaking into later drawing on the canvas.
        canvas.drawRoundRect(rectF, mBorderRadius,mBorderRadius, mBorderPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        // The border paint keeps its own alpha; only the fill fades.
        mBgPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mBgPaint.setColorFilter(cf);
        mBorderPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the current colours or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }


}
