/*
 * Draws a bitmap scaled to cover the whole view from its top-left corner, optionally mirrored
 * horizontally. When RenderFlipUtil.isHuaweiOS7 is true, X and Y rotations are kept in mFlipUtil
 * and applied to the canvas during onDraw rather than through the view's rotation properties. The
 * setters for the bitmap, flip, skew and border path call invalidate so the next draw picks up the
 * change.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.garlanex.components.h5editor.editor.render.RenderFlipUtil;
import com.garlanex.components.h5editor.interfaces.IAnimatorSkewX;

public class EditorImageView extends View implements IAnimatorSkewX {

    private static final String TAG = "EditorImageView";

    /**
     * 图片
     */
    private Bitmap mBitmap;

    /**
     *水平翻转
     */
    private boolean mHorizontalFlip;

    private float mSkewX;

    private RenderFlipUtil mFlipUtil;

    private Path mBorderPath;


    public EditorImageView(Context context) {
        super(context);
        // 关闭重叠渲染 (API 24+)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            forceHasOverlappingRendering(false);
        }
        mFlipUtil = new RenderFlipUtil();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setHorizontalFlip(boolean horizontalFlip) {
        mHorizontalFlip = horizontalFlip;
        invalidate();
    }

    @Override
    public void setSkewX(float skewX) {
        mSkewX = skewX;
        invalidate();
    }

    @Override
    public float getSkewX() {
        return mSkewX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec size in each dimension whatever the mode, so under wrap_content the view
        // fills the largest size the parent allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        Log.i(TAG, "onDraw:width=" + width + ",this.width=" + this.getWidth());
        if (mBitmap != null && !mBitmap.isRecycled()) {
            int imageWidth = mBitmap.getWidth();
            int imageHeight = mBitmap.getHeight();
            // Guards the scale divisions below against a zero-sized bitmap.
            if (imageWidth == 0 || imageHeight == 0) {
                return;
            }

            float widthScale = getWidth() * 1f / imageWidth;
            float heightScale = getHeight() * 1f / imageHeight;
            // The larger scale makes the image cover the view: a 600x300 bitmap in a 300x200 view
            // gives scales 0.5 and 0.667, so it is drawn at 400x200 and runs past the right edge.
            float scale = Math.max(widthScale, heightScale);
            canvas.save();
            if (mHorizontalFlip) {
                // A negative x scale after shifting by the view width mirrors the image in place;
                // the unflipped case scales from the top-left corner.
                canvas.translate(getWidth(), 0);
                canvas.scale(-scale, scale);
            }else {
                canvas.scale(scale, scale, 0 , 0);
            }
            // mFlipUtil adjusts the canvas after the scale and before the bitmap is drawn, inside
            // the same save and restore.
            mFlipUtil.draw(canvas);
            canvas.drawBitmap(mBitmap,0 ,0, null);
            canvas.restore();
        }
    }

    @Override
    public void setRotationY(float rotationY) {
        // The flip transform is built from the view's size at the time of the call, and before
        // layout getWidth and getHeight are 0.
        if (RenderFlipUtil.isHuaweiOS7()) {
            mFlipUtil.setRotateY(rotationY, 0, 0, getWidth(), getHeight());
            invalidate();
        } else {
            super.setRotationY(rotationY);
        }
    }

    @Override
    public void setRotationX(float rotationX) {
        if (RenderFlipUtil.isHuaweiOS7()) {
            mFlipUtil.setRotateX(rotationX, 0, 0, getWidth(), getHeight());
            invalidate();
        } else {
            super.setRotationX(rotationX);
        }
    }

    public Path getBorderPath() {
        return mBorderPath;
    }

    public void setBorderPath(Path path) {
        mBorderPath = path;
        invalidate();
    }
}
