/*
 * Shadow colour picker built on ColorPickerView. It supplies a fixed palette and draws each swatch
 * itself. The fully transparent entry is drawn as a "none" icon. Every other colour is drawn as a
 * background image scaled to the swatch width, with a bar of that colour filling the space below
 * it.
 */
package com.garlanex.components.postereditor.editor.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.garlanex.components.R;

public class ShadowPickerView extends ColorPickerView {
    /**
     * ARGB values; the first, fully transparent entry is the one drawItem draws as the "none"
     * icon.
     */
    private static final int[] COLORS = {
            0x00000000, 0xFF2C3136, 0xFFCDD0D6, 0xFFFFFFFF, 0xFFBA4B4B, 0xFFFAC1CA, 0xFFF6C57B,
            0xFFD5B603, 0xFFE6E284, 0xFF016CB4, 0xFFB3DEFC, 0xFFADA3DE, 0xFF96297D, 0xFFD68EC6
    };

    private Drawable mNoneDrawable;

    private Drawable mItemBackground;
    public ShadowPickerView(Context context) {
        this(context, null, 0);
    }

    public ShadowPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @Override
    protected int[] getDefaultColors() {
        return COLORS;
    }

    private Bitmap mSelector;
    private int mColor;

    private void init(AttributeSet attrs, int defStyleAttr) {
        mItemBackground = getResources().getDrawable(R.drawable.bg_text_shadow_item);
        mNoneDrawable = getResources().getDrawable(R.drawable.ic_text_shadow_none);
    }

    @Override
    protected void drawItem(Canvas canvas, int color, int left, int top, int right, int bottom,
            boolean isLast) {
        // Compares the whole ARGB int, so only 0x00000000 takes this branch.
        if (color == 0) {
            mNoneDrawable.setBounds(left, top, right, bottom);
            mNoneDrawable.draw(canvas);
        } else {
            // The background keeps its aspect ratio at the swatch width. For example, width 60
            // with an intrinsic size of 120x80 gives a scale of 0.5, so the image covers the top
            // 40 px and the inherited mPaint fills the rest with the colour.
            float scale = (float) (right - left) / mItemBackground.getIntrinsicWidth();
            int imageBottom = (int) (top + mItemBackground.getIntrinsicHeight() * scale);
            mItemBackground.setBounds(left, top, right, imageBottom);
            mItemBackground.draw(canvas);
            mPaint.setColor(color);
            canvas.drawRect(left, imageBottom, right, bottom, mPaint);
        }
    }
}
