/*
 * Draws a page with a strip of extra height reserved below its background, and can shade that
 * background with a translucent mask. setHeight adds the strip, getBGHeight takes it off again,
 * and the inner view's bottom padding keeps content out of it. The mask is painted over the
 * children after they draw, at the alpha held in mMaskAlpha, which the update listener sets from
 * an animator's integer values.
 */
package com.garlanex.components.postereditor.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.TextView;

public class PagingPageRender extends PageRender {

    public static final int MASK_ALPHA = 77;
    public static final String TAG = "PagingPageRender";

    private final int mItemSpace;

    private final TextView mPageIndexView;

    private Paint mMaskPaint;

    ValueAnimator mMaskAlphaAnimator;

    public PagingPageRender(Context context) {
        super(context);
        // 23 dp converted to pixels and rounded to the nearest value: at density 2.0 this is (int)
        // 46.5 = 46, and at 3.0 it is 69.
        mItemSpace = (int) (23 * context.getResources().getDisplayMetrics().density + 0.5f);
        mMaskPaint = new Paint();
        // The color is transparent black, so once dispatchDraw sets an alpha the mask paints black
        // at that alpha, for example 77 out of 255.
        mMaskPaint.setColor(Color.TRANSPARENT);

        setActivated(false);

        getInnerView().setPadding(0, 0, 0, mItemSpace);
        mPageIndexView = createPageIndex();
        if (mPageIndexView != null)
            addView(mPageIndexView);
    }

    private TextView createPageIndex() {
        return null;
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }

    @Override
    public void dispatchSetActivated(boolean activated) {
    }

    @Override
    public void setHeight(int height) {
        // Example: setHeight(1000) with a 46 px strip makes the view 1046 px tall, while
        // getBGHeight still returns 1000.
        super.setHeight(mItemSpace + height);
    }

    @Override
    protected int getBGHeight() {
        return super.getHeight() - mItemSpace;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Snapshots skip the mask so it stays out of captured images, and an alpha of zero skips
        // the draw call entirely.
        if (!isSnapshotRunning()) {
            final int maskAlpha = mMaskAlpha;
            if (maskAlpha > 0) {
                mMaskPaint.setAlpha(maskAlpha);
                canvas.drawRect(0, 0, getBGWidth(), getBGHeight(), mMaskPaint);
            }
        }
    }

    private int mMaskAlpha;

    private void setMaskAlpha(int alpha) {
        mMaskAlpha = alpha;
        invalidate();
    }

    // 监听器，修改透明度Alpha
    private final ValueAnimator.AnimatorUpdateListener mAlphaAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int alpha = (Integer) animation.getAnimatedValue();
            Log.d("PageRender", "onAnimationUpdate:alpha=" + alpha + ", index=" + getIndex());
            // 设置Alpha
            setMaskAlpha(alpha);
        }
    };

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        if (null != mPageIndexView) {
            // Page numbers are shown one-based, so index 0 displays "1".
            mPageIndexView.setText(String.valueOf(index + 1));
        }
    }
}
