/*
 * Paints a page background: a solid color fill over the bounds, then, depending on the mode,
 * nothing more, one bitmap stretched into a target rect, or the bitmap tiled in squares sized as a
 * fraction of the page width. The setters store the color, bitmap, mode, tile fraction and target
 * rect, and all of them except setImageRect call invalidateSelf so the host redraws. Image mode
 * needs setImageRect to have been called first, and each draw grows that rect in place.
 */
package com.garlanex.components.postereditor.render.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garlanex.components.postereditor.utils.ColorUtil;

public class PageBgDrawable extends Drawable {
    /**
     * Mode values for setBgType; any other value leaves only the color fill.
     */
    public static final int TYPE_COLOR = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXTURE = 3;

    private int mColor;
    private Paint mPaint;
    private Paint mImagePaint;
    private Bitmap mBitmap;
    private int mBgType = TYPE_IMAGE;
    private float mBgPicSize = 0.5f;  // default value is half
    /**
     * Target rect for image mode, held by reference; draw rewrites its right and bottom, so
     * whoever holds the same Rect sees the change.
     */
    private Rect mImageRect;
    private RectF mDstRect;
    private Rect mTextureBounds;

    public PageBgDrawable() {
        mPaint = new Paint();
        mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImagePaint.setFilterBitmap(true);
        mDstRect = new RectF();
        mTextureBounds = new Rect();
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        mPaint.setColor(mColor);
        // The color is painted first, under any image or tiles; in color mode it is the only thing
        // drawn.
        canvas.drawRect(bounds, mPaint);
        switch (mBgType) {
            case TYPE_COLOR:
                break;
            case TYPE_IMAGE:
                int resultHeight, resultWidth;
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    int bt = mBitmap.getHeight();
                    int bw = mBitmap.getWidth();
                    // Ratio of bitmap width to page width; both scaled sizes divide by it, so the
                    // bitmap keeps its aspect ratio at page width. Example: a 200x100 bitmap on a
                    // 400-wide page gives 0.5, a scaled height of 200 and a scaled width of 400.
                    double scaleW = (bw * 1.0) / getBounds().width();
                    int scaleH = (int) (bt / scaleW);
                    if(scaleH > mImageRect.height()) {
                        resultHeight = scaleH;
                    }else {
                        resultHeight = mImageRect.height();
                    }
                    // Each side only grows: with the example above and an image rect of
                    // 0,0,300,150, bottom becomes 200 and right becomes 400, while a taller rect
                    // would keep its height and the bitmap would be stretched into it.
                    mImageRect.bottom = mImageRect.top + resultHeight;
                    int scaledWidth = (int) (bw / scaleW);
                    if (scaledWidth > mImageRect.width()) {
                        resultWidth = scaledWidth;
                    } else {
                        resultWidth = mImageRect.width();
                    }
                    mImageRect.right = mImageRect.left + resultWidth;
                    // A null source rect draws the whole bitmap, scaled into the enlarged rect.
                    canvas.drawBitmap(mBitmap, null, mImageRect, mImagePaint);
                }
                break;
            case TYPE_TEXTURE:
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    drawRepeat(canvas);
                }
                break;
        }
    }

    /**
     * draw page background repeat image
     * @param canvas
     */
    protected void drawRepeat(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        final Rect bounds = mTextureBounds;
        // Copies the bounds into a reused rect so that shifting it leaves getBounds() untouched.
        bounds.set(getBounds());
        int cX = bounds.centerX();
        int cY = bounds.centerY();
        // center the tiling around the origin
        bounds.offset(-cX, -cY);
        // Tiles are square, with both sides taken from the page width. Example: a 1000x800 page
        // with fraction 0.5 shifts the bounds to -500,-400,500,400, tiles are 500 wide, and the
        // loops place four tiles at x -500 and 0 and y -400 and 100, which after the translate
        // start at the page's top-left corner.
        float tempWidth = bounds.width() * mBgPicSize;
        mDstRect.set(0, 0, tempWidth, tempWidth);
        final float tileWidth = mDstRect.width();
        final float tileHeight = mDstRect.height();
        canvas.translate(cX, cY);
        // Each step is cast to int, so fractional tile sizes are truncated; the last row and
        // column may reach past the bounds.
        for (int bx = bounds.left; bx < bounds.right; bx = (int) (bx + tileWidth)) {
            for (int by = bounds.top; by < bounds.bottom; by = (int) (by + tileHeight)) {
                mDstRect.offsetTo(bx, by);
                canvas.drawBitmap(mBitmap, null, mDstRect, mImagePaint);
            }
        }
        // Undoes the translate so later drawing on this canvas is not shifted.
        canvas.translate(-cX, -cY);

    }

    @Override
    public void setAlpha(int alpha) {
        mImagePaint.setAlpha(alpha);
        // Rebuilds the fill color as a #AARRGGBB string from the new alpha and the current RGB,
        // padding each part to two hex digits; for example, alpha 5 gives "5", which is padded to
        // "05".
        String tempAlpha = Integer.toHexString(alpha);
        if(tempAlpha.length() == 1){
            tempAlpha = "0" + tempAlpha;
        }

        String tempRed = Integer.toHexString(Color.red(mColor));
        String tempGreen = Integer.toHexString(Color.green(mColor));
        String tempBlue = Integer.toHexString(Color.blue(mColor));
        if(tempRed.length() == 1){
            tempRed = "0" + tempRed;
        }
        if(tempGreen.length() == 1){
            tempGreen = "0" + tempGreen;
        }
        if(tempBlue.length() == 1){
            tempBlue = "0" + tempBlue;
        }
        String tempColor = "#" + tempAlpha + tempRed + tempGreen + tempBlue;
        // The string goes through ColorUtil.parse with 0 as its second argument, so the image
        // alpha and the fill alpha change together.
        mColor = ColorUtil.parse(tempColor, 0);
        invalidateSelf();
    }


    @Override
    public void setColorFilter(ColorFilter cf) {
        // Only the fill paint takes the filter; images and tiles are drawn with mImagePaint.
        mPaint.setColorFilter(cf);
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, whatever the color or bitmap.
        return PixelFormat.TRANSLUCENT;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        invalidateSelf();
    }

    /**
     * Unlike setBitmap, a null bitmap is ignored and the current one is kept.
     */
    public void setNoNullBitmap(Bitmap bitmap){
        if(bitmap == null){
            return;
        }
        this.mBitmap = bitmap;
        invalidateSelf();
    }

    public Bitmap getBitmap(){
        return mBitmap;
    }

    public void setImageRect(Rect imageRect){
        // Stores the reference, not a copy, and does not invalidate.
        this.mImageRect = imageRect;
    }

    public int getBgType() {
        return mBgType;
    }

    public void setBgType(int bgType) {
        this.mBgType = bgType;
        invalidateSelf();
    }

    public float getBgPicSize() {
        return mBgPicSize;
    }

    public void setBgPicSize(float bgPicSize) {
        // Clamps out-of-range sizes; for example, 0.05 becomes 0.1 and 2 becomes 1.
        if (bgPicSize < 0.1f) {
            bgPicSize = 0.1f;
        } else if (bgPicSize > 1f) {
            bgPicSize = 1f;
        }
        this.mBgPicSize = bgPicSize;
        invalidateSelf();
    }

}
