/*
 * Draws a colour swatch: a white rounded square holding a filled inner rounded square in the
 * current colour, plus edit icons when the view is selected. onMeasure sizes the view from the
 * fixed 56dp side and a 36dp strip below it. onDraw lays both squares out from the top-left
 * corner. setColor and getColor keep the colour in the content paint itself, so changing it only
 * needs a redraw.
 */
package com.garlanex.components.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;

public class ColorSelectorView extends View {
    private Paint mBackgroundPaint;
    private Paint mContentPaint;
    /**
     * Field initializers run after the View constructor returns, so getContext() is already set
     * when these sizes and drawables are resolved.
     */
    private final int mBackgroundSide = dipToPx(56);
    /**
     * Used only as the inset of the colour square; the background paint fills, so its stroke width
     * does not change how the white square is drawn.
     */
    private final int mBackgroundStrokeWidth = dipToPx(4);
    private RectF mBackgroundRect = new RectF();
    private RectF mColorRect = new RectF();
    private Rect mEditingDrawableRect = new Rect();
    private Rect mEditingCenterDrawableRect = new Rect();
    private Drawable mEditingDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_svg_edit_triangle);
    private Drawable mEditingCenterDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_svg_edit);

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.WHITE);
        mBackgroundPaint.setStrokeWidth(mBackgroundStrokeWidth);
        mBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mContentPaint = new Paint();
        mContentPaint.setColor(Color.BLACK);
        mContentPaint.setStyle(Paint.Style.FILL);
        mContentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3, 56dp gives 168.5,
     * which truncates to 168px.
     */
    private int dipToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width ignores the spec entirely and is always the 56dp side.
     */
    private int chooseWidth(int mode, int size) {
        return getPreferedSide();
    }

    private int chooseHeight(int mode, int size) {
        // Wrap-content or unspecified heights get the square plus 36dp, leaving a strip under the
        // square where the selected-state triangle is drawn; an exact height is used as given.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            return getPreferedSide()  + dipToPx(36);
        } else {
            return size;
        }
    }

    private int getPreferedSide() {
        int preferred;
        preferred = dipToPx(56);

        return preferred;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

        widthAllowed = chooseWidth(widthMode, widthAllowed);
        heightAllowed = chooseHeight(heightMode, heightAllowed);

        setMeasuredDimension(widthAllowed, heightAllowed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBackgroundRect.top = 0;
        mBackgroundRect.bottom = mBackgroundSide;
        mBackgroundRect.left = 0;
        mBackgroundRect.right = mBackgroundSide;
        canvas.drawRoundRect(mBackgroundRect, dipToPx(4), dipToPx(4), mBackgroundPaint);

        // Insets the colour square by the stroke width on each side, leaving a white border; at
        // density 2 the 112px square has its colour square spanning 8 to 104.
        mColorRect.top = (int) (mBackgroundRect.top + mBackgroundPaint.getStrokeWidth());
        mColorRect.bottom = (int) (mBackgroundRect.bottom - mBackgroundPaint.getStrokeWidth());
        mColorRect.left = (int) (mBackgroundRect.left + mBackgroundPaint.getStrokeWidth());
        mColorRect.right = (int) (mBackgroundRect.right - mBackgroundPaint.getStrokeWidth());
        canvas.drawRoundRect(mColorRect, dipToPx(2), dipToPx(2), mContentPaint);

        if (isSelected()) {
            //上方中心位置图标编辑
            mEditingCenterDrawableRect.top = mBackgroundSide / 2 - mEditingCenterDrawable.getIntrinsicHeight() / 2;
            mEditingCenterDrawableRect.bottom = mEditingCenterDrawableRect.top + mEditingCenterDrawable.getIntrinsicHeight();
            mEditingCenterDrawableRect.left = mBackgroundSide / 2 - mEditingCenterDrawable.getIntrinsicWidth() / 2;
            mEditingCenterDrawableRect.right = mEditingCenterDrawableRect.left + mEditingCenterDrawable.getIntrinsicWidth();
            mEditingCenterDrawable.setBounds(mEditingCenterDrawableRect);
            mEditingCenterDrawable.draw(canvas);

            //下方中心位置倒三角图标编辑
            mEditingDrawableRect.top = getHeight() - mEditingDrawable.getIntrinsicHeight()/2;
            mEditingDrawableRect.bottom = mEditingDrawableRect.top + mEditingDrawable.getIntrinsicHeight();
            mEditingDrawableRect.left = getMeasuredWidth() / 2 - mEditingDrawable.getIntrinsicWidth() / 2;
            mEditingDrawableRect.right = mEditingDrawableRect.left + mEditingDrawable.getIntrinsicWidth();
            mEditingDrawable.setBounds(mEditingDrawableRect);
            mEditingDrawable.draw(canvas);
        }
    }

    public void setColor(int color) {
        mContentPaint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return mContentPaint.getColor();
    }
}
