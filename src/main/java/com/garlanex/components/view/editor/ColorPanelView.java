/*
 * Keeps the colour as HSV in mHsv, draws a saturation-brightness square for its hue with a hue bar
 * below, and marks the current spot in each. onSizeChanged splits the padded area into the square
 * and the bar. A touch that starts on or just above the bar changes the hue for the whole gesture;
 * one elsewhere changes saturation and brightness. getColor converts mHsv back, and the listener
 * hears the colour on each lift, or from setColor when asked.
 */
package com.garlanex.components.view.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picker: a square of saturation (left to right) and brightness (top to bottom) for the
 * hue chosen on the bar under it. A touch picks a colour and tells the listener.
 */
public class ColorPanelView extends View {
    /** Told of each colour the user picks. */
    public interface OnColorSelectListener {
        void onColorSelect(int color);
    }

    /**
     * Hue in degrees, then saturation and value from 0 to 1; it starts at hue 0 with both at full.
     */
    private final float[] mHsv = {0f, 1f, 1f};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPanel = new RectF();
    private final RectF mHueBar = new RectF();
    private OnColorSelectListener mListener;
    /**
     * Decided on the down, so a drag that crosses between square and bar keeps changing what it
     * started on.
     */
    private boolean mTouchingHue;

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarker.setStyle(Paint.Style.STROKE);
        mMarker.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mMarker.setColor(Color.WHITE);
    }

    public void setSelectListener(OnColorSelectListener listener) {
        mListener = listener;
    }

    /** Shows the colour; notify: whether the listener hears of it too. */
    public void setColor(int color, boolean notify) {
        Color.colorToHSV(color, mHsv);
        invalidate();
        if (notify && mListener != null) {
            mListener.onColorSelect(getColor());
        }
    }

    public int getColor() {
        return Color.HSVToColor(mHsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is 12 % of the view height but not under 12 dp, with half that again as the gap:
        // with h = 400 at density 2, the bar is 48 px and the gap 24.
        float bar = Math.max(h * 0.12f, 12 * getResources().getDisplayMetrics().density);
        float gap = bar / 2;
        mPanel.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom() - bar - gap);
        mHueBar.set(mPanel.left, mPanel.bottom + gap, mPanel.right, h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPanel.isEmpty()) {
            return;
        }
        // The pure hue, at full saturation and value.
        int hue = Color.HSVToColor(new float[]{mHsv[0], 1f, 1f});
        Shader saturation = new LinearGradient(mPanel.left, 0, mPanel.right, 0, Color.WHITE, hue, Shader.TileMode.CLAMP);
        Shader value = new LinearGradient(0, mPanel.top, 0, mPanel.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        // Multiplying white-to-hue across by white-to-black down gives white at the top left, the
        // hue at the top right and black along the bottom.
        mPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(mPanel, mPaint);

        // Seven stops 60 degrees apart, the last being the first colour again, so the bar closes
        // the colour circle.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        hues[6] = hues[0];
        mPaint.setShader(new LinearGradient(mHueBar.left, 0, mHueBar.right, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(mHueBar, mPaint);
        mPaint.setShader(null);

        float x = mPanel.left + mHsv[1] * mPanel.width();
        float y = mPanel.top + (1 - mHsv[2]) * mPanel.height();
        // The marker circle's radius is half the bar height.
        canvas.drawCircle(x, y, mHueBar.height() / 2, mMarker);
        float hx = mHueBar.left + mHsv[0] / 360f * mHueBar.width();
        // A 4 px wide outline at the hue's spot on the bar.
        canvas.drawRect(hx - 2, mHueBar.top, hx + 2, mHueBar.bottom, mMarker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The bar's touch area starts half a bar height above it, which takes in exactly
                // the gap below the square.
                mTouchingHue = y >= mHueBar.top - mHueBar.height() / 2;
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mTouchingHue) {
                    // The fraction is clamped to 0..1 and scaled to at most 359.9 degrees, so the
                    // far right end stays just below a full turn.
                    mHsv[0] = clamp((x - mHueBar.left) / mHueBar.width()) * 359.9f;
                } else {
                    mHsv[1] = clamp((x - mPanel.left) / mPanel.width());
                    // Brightness is 1 at the top of the square and 0 at the bottom: a touch a
                    // quarter of the way down gives 0.75.
                    mHsv[2] = 1 - clamp((y - mPanel.top) / mPanel.height());
                }
                invalidate();
                // The listener hears only the lift, not each move, and performClick runs with it
                // only when a listener is set.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
                    mListener.onColorSelect(getColor());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
