/*
 * Draws one bitmap in one of two modes. Until a crop setter runs, it scales the whole bitmap into
 * a rect placed by the pic left, top, width and height values. After any crop setter, mCropDataSet
 * stays true, and it draws the crop rect of the bitmap, or the whole bitmap if that rect is empty,
 * stretched over the drawable bounds. The color is never painted and only feeds getOpacity.
 */
package com.garlanex.components.postereditor.render.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PictureDrawable extends Drawable {

    private Bitmap mBitmap;
    private Paint mPaint;
    private int mColor;
    private Rect mCropRect;
    private Rect mDstRect;
    private boolean mCropDataSet;
    private int mPicLeft;

    /**
     * Shared draw filter that adds bitmap filtering and anti-aliasing to any canvas it is set on.
     */
    public static final PaintFlagsDrawFilter FILTER = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);

    public int getPicLeft() {
        return mPicLeft;
    }

    public void setPicLeft(int picLeft) {
        this.mPicLeft = picLeft;
    }

    public int getPicTop() {
        return mPicTop;
    }

    public void setPicTop(int picTop) {
        this.mPicTop = picTop;
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public void setPicWidth(int picWidth) {
        this.mPicWidth = picWidth;
    }

    public int getPicHeight() {
        return mPicHeight;
    }

    public void setPicHeight(int picHeight) {
        this.mPicHeight = picHeight;
    }

    private int mPicTop;
    private int mPicWidth;
    private int mPicHeight;

    public PictureDrawable() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mCropRect = new Rect();
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }
    public void setCropRect(int x, int y, int width, int height) {
        // The crop is given as an origin and a size; for example, 10,20,100,50 gives the rect
        // 10,20,110,70.
        mCropRect.set(x, y, x+width, y+height);
        mCropDataSet = true;
    }

    public void setCropWidth(int width){
        // Keeps the left edge and sets only the width; a later setCropLeft moves the rect without
        // changing this width.
        getCropRect().right = getCropRect().left + width;
        mCropDataSet = true;
    }
    public void setCropHeight(int height){
        getCropRect().bottom = getCropRect().top + height;
        mCropDataSet = true;
    }
    public void setCropLeft(int left){
        // Moves the rect so its left edge takes the given value, keeping its top and size.
        getCropRect().offsetTo(left, getCropRect().top);
        mCropDataSet = true;
    }
    public void setCropTop(int top){
        // This moves the rect so its top is set to the given value, keeping its left and size.
        getCropRect().offsetTo(getCropRect().left, top);
        mCropDataSet = true;
    }

    public Rect getCropRect() {
        // Returns the live rect; editing it directly does not set mCropDataSet.
        return mCropRect;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        // Passing the current bitmap again still invalidates, which redraws it after its pixels
        // change.
        if (this.mBitmap == mBitmap) {
            invalidateSelf();
            return;
        }
        this.mBitmap = mBitmap;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if(mBitmap!=null && !mBitmap.isRecycled()){
            if(!mCropDataSet){ // picture without cropping data
                if(mDstRect==null){
                    mDstRect = new Rect();
                }
                // Width and height act as right and bottom: left 10, top 20, width 110 and height
                // 220 give a 100x200 rect, which the translate moves to cover 10..110 and 20..220.
                mDstRect.set(0, 0, mPicWidth - mPicLeft, mPicHeight - mPicTop);
                canvas.save();
                canvas.translate(mPicLeft, mPicTop);
                canvas.setDrawFilter(FILTER);
                canvas.drawBitmap(mBitmap, null, mDstRect, mPaint);
                canvas.restore();
            }else { // picture with cropping data
                canvas.setDrawFilter(FILTER);
                // In this mode the host-set bounds decide the drawn size, and the pic values are
                // not used.
                canvas.drawBitmap(mBitmap, mCropRect.isEmpty() ? null : mCropRect, getBounds(), mPaint);
            }

        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Opaque when the color alpha is 255, or when a bitmap without alpha is set; for example,
        // color alpha 128 with no bitmap gives TRANSLUCENT.
        if( Color.alpha(mColor)!=255 && (mBitmap==null || mBitmap.hasAlpha())){
            return PixelFormat.TRANSLUCENT;
        }
        return PixelFormat.OPAQUE;
    }
}
