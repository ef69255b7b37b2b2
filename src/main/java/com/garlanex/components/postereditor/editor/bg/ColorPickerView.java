/*
 * Draws a saturation-brightness square, a hue bar and an opacity bar, and keeps the picked colour
 * as HSV plus a separate alpha. The three rectangles are laid out in onSizeChanged and read by
 * both onDraw and the touch code, so nothing is drawn or hit before the first layout. A touch
 * picks its area on down and keeps it for the whole gesture; every move recomputes that area's
 * component, redraws and calls the change listener.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The background colour picker: saturation and brightness in the square, hue in the bar on its right, opacity
 * in the bar below. Moving a finger reports the colour as it changes; lifting it reports the
 * picked colour (to the alpha listener when the opacity bar was moved).
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    /**
     * Which area the current gesture started in; it stays fixed until up or cancel, so a drag that
     * leaves the area keeps changing the same component, clamped at the area's edge.
     */
    private static final int NONE = 0, SQUARE = 1, HUE = 2, ALPHA = 3;

    /**
     * Hue in degrees, saturation and value in 0..1; starts as white.
     */
    private final float[] mHsv = {0f, 0f, 1f};
    private int mAlpha = 255;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSquare = new RectF();
    private final RectF mHueBar = new RectF();
    private final RectF mAlphaBar = new RectF();
    /**
     * Space between the square and the bars; also the radius of the square's marker, and a quarter
     * of it is the marker stroke and half the thickness of the bar markers.
     */
    private final float mGap;
    private final float mBar;
    private int mTouching = NONE;
    private OnColorChangedListener mChangedListener;
    private OnColorSelectListener mSelectListener;
    private OnColorSelectListener mAlphaListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mBar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mChangedListener = listener;
    }

    public void setSelectListener(OnColorSelectListener listener) {
        mSelectListener = listener;
    }

    public void setAlphaListener(OnColorSelectListener listener) {
        mAlphaListener = listener;
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    /**
     * Shows color; with notify the change listener hears of it.
     */
    public void setColor(int color, boolean notify) {
        Color.colorToHSV(color, mHsv);
        mAlpha = Color.alpha(color);
        invalidate();
        if (notify && mChangedListener != null) {
            mChangedListener.onColorChanged(getColor());
        }
    }

    public int getColor() {
        return Color.HSVToColor(mAlpha, mHsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        // Example with no padding, a 300 x 300 px view, mBar 72 and mGap 24: square 0..204 on both
        // axes, hue bar at x 228..300 beside it, opacity bar at y 228..300 below it and as wide as
        // the square.
        mSquare.set(getPaddingLeft(), getPaddingTop(), right - mBar - mGap, bottom - mBar - mGap);
        mHueBar.set(right - mBar, getPaddingTop(), right, mSquare.bottom);
        mAlphaBar.set(getPaddingLeft(), bottom - mBar, mSquare.right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view too small for the bars and gaps leaves the square empty, and then nothing is
        // drawn.
        if (mSquare.isEmpty()) {
            return;
        }
        int hueColor = Color.HSVToColor(new float[]{mHsv[0], 1f, 1f});
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(new LinearGradient(mSquare.left, 0, mSquare.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
        canvas.drawRect(mSquare, mPaint);
        // Laid over the white-to-hue layer, clear at the top and black at the bottom, so x gives
        // saturation and y gives brightness.
        mPaint.setShader(new LinearGradient(0, mSquare.top, 0, mSquare.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(mSquare, mPaint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops at 0, 60 ... 360 degrees, so the bar starts and ends with red.
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        mPaint.setShader(new LinearGradient(0, mHueBar.top, 0, mHueBar.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(mHueBar, mPaint);
        int opaque = Color.HSVToColor(mHsv);
        // Runs from the current colour fully transparent to fully opaque.
        mPaint.setShader(new LinearGradient(mAlphaBar.left, 0, mAlphaBar.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(mAlphaBar, mPaint);
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mGap / 4);
        mPaint.setColor(Color.WHITE);
        float x = mSquare.left + mHsv[1] * mSquare.width();
        float y = mSquare.top + (1 - mHsv[2]) * mSquare.height();
        canvas.drawCircle(x, y, mGap, mPaint);
        float hueY = mHueBar.top + mHsv[0] / 360f * mHueBar.height();
        canvas.drawRect(mHueBar.left, hueY - mGap / 4, mHueBar.right, hueY + mGap / 4, mPaint);
        float alphaX = mAlphaBar.left + mAlpha / 255f * mAlphaBar.width();
        canvas.drawRect(alphaX - mGap / 4, mAlphaBar.top, alphaX + mGap / 4, mAlphaBar.bottom, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = mSquare.contains(x, y) ? SQUARE : mHueBar.contains(x, y) ? HUE
                        : mAlphaBar.contains(x, y) ? ALPHA : NONE;
                if (mTouching == NONE) {
                    // Returning false for a touch outside every area means the rest of this
                    // gesture is not sent here.
                    return false;
                }
                // Keeps a scrolling parent, such as the bottom sheet, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                track(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                track(x, y);
                // The release goes to the alpha listener only when the opacity bar was dragged,
                // otherwise to the select listener.
                OnColorSelectListener listener = mTouching == ALPHA ? mAlphaListener : mSelectListener;
                if (listener != null) {
                    listener.onColorSelected(getColor());
                }
                mTouching = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last tracked colour but reports no selection.
                mTouching = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(float x, float y) {
        switch (mTouching) {
            case SQUARE:
                mHsv[1] = fraction(x, mSquare.left, mSquare.right);
                mHsv[2] = 1 - fraction(y, mSquare.top, mSquare.bottom);
                break;
            case HUE:
                // A finger at the bottom gives fraction 1 and hue 360, which is held at 359.9 to
                // stay below 360, the top of HSV's hue range.
                mHsv[0] = Math.min(359.9f, fraction(y, mHueBar.top, mHueBar.bottom) * 360f);
                break;
            case ALPHA:
                // Example: a finger at the middle gives 0.5 * 255 = 127.5, rounded to 128.
                mAlpha = Math.round(fraction(x, mAlphaBar.left, mAlphaBar.right) * 255);
                break;
            default:
                return;
        }
        invalidate();
        if (mChangedListener != null) {
            mChangedListener.onColorChanged(getColor());
        }
    }

    private static float fraction(float v, float from, float to) {
        return Math.max(0f, Math.min(1f, (v - from) / (to - from)));
    }
}
