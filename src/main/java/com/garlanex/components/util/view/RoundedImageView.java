package com.garlanex.components.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四个角的圆角半径可以不同的ImageView。
 */

public class RoundedImageView extends AppCompatImageView {
    private float mRadiusArr[] = new float[8];

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置四个角的圆角半径
     *
     * @param leftTop     左上角半径
     * @param rightTop    右上角半径
     * @param leftBottom  左下角半径
     * @param rightBottom 右下角半径
     */
    public void setRadius(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Path.addRoundRect takes x/y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left, which is why the bottom corners are stored in the reverse
        // order of the parameters.
        mRadiusArr[0] = leftTop;
        mRadiusArr[1] = leftTop;
        mRadiusArr[2] = rightTop;
        mRadiusArr[3] = rightTop;
        mRadiusArr[4] = rightBottom;
        mRadiusArr[5] = rightBottom;
        mRadiusArr[6] = leftBottom;
        mRadiusArr[7] = leftBottom;
        invalidate();
    }


    private RectF mPathRectF = new RectF();  //矩形
    private Path mPath = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mPath.reset();
            // The clip uses the drawable's bounds mapped through the image matrix and offset by the
            // padding, so it matches where the superclass draws the image.
            mPathRectF.set(drawable.getBounds());
            getImageMatrix().mapRect(mPathRectF);
            mPathRectF.offset(getPaddingLeft(), getPaddingTop());
            mPath.addRoundRect(mPathRectF, mRadiusArr, Path.Direction.CW);
            // Clipping before super.onDraw rounds the image the superclass then draws.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }


    /**
     * 把dp单位转换成px单位
     *
     * @param dpValue ：dp的值
     */
    public float dpToPx(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The added 0.5f rounds for a later int cast; e.g. 10dp at density 2.0 gives 20.5, which
        // truncates to 20.
        return dpValue * scale + 0.5f;
    }
}
