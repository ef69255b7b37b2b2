/*
 * Renders a link button as centered text over a background drawable whose fill, border and corner
 * radius come from element attributes. The constructor sets centered alignment and a 1.5
 * line-spacing multiple. setupAttribute maps each attribute key onto either the text or the
 * background. onMeasure grows the height to fit the measured text, but never below the first
 * positive "h" attribute seen. Corner radius is stored as a percentage and turned into pixels
 * against the current height.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.graphics.Canvas;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.render.TextRender;

public class LinkButtonRender extends TextRender {
    private static final String TAG = "LinkButtonRender";

    /**
     * Height floor used by onMeasure, taken from the first positive "h" attribute; while it stays
     * 0, only the text height counts.
     */
    private int mDefaultHeight = 0;

    public LinkButtonRender(Context context) {
        super(context);

        mLineSpaceMultiple = 1.5f;
        setTextAlign("center");
        setTextVAlign("middle");
        invalidate();
    }

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();
        // Lays the inner text view over the whole measured area, so its center and middle
        // alignment are relative to the full button.
        mTextView.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the text at exactly mWidth with an effectively unbounded height (AT_MOST 65536)
        // to learn its natural height.
        measureChildren(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1 << 16, MeasureSpec.AT_MOST));

        int height = mTextView.getMeasuredHeight();
        height = Math.max(height, mDefaultHeight);

        setMeasuredDimension(mWidth, height);
        setHeight(height);

        // Measures the text again at the final height, so it fills the button and vertical middle
        // alignment takes effect.
        mTextView.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void setupAttribute(String key, DataAttrs attr) {
        switch (key) {
            case "text":
                String text = attr.getStr(key);
                setContent(text);
                break;
            case "bgcolor":
            case "bgColor":
                int bgColor = attr.getColor(key);
                mBgDrawable.setBgColor(bgColor);
                invalidate();
                break;
            case "borderradius":
                float borderRadius = attr.getFloat(key);
                // The pixel radius depends on the current height, so it is recomputed here and
                // again in the "h" case.
                int h = (int) attr.getDimen("h");
                setBorderRadius(borderRadius, h);
                break;
            case "border-width":
                float bw = attr.getDimen(key);
                mBgDrawable.setBorderWidth(bw);
                invalidate();
                break;
            case "border-color":
                int bc = attr.getColor(key);
                mBgDrawable.setBorderColor(bc);
                invalidate();
                break;
            case "h":
                int height = (int) attr.getDimen(key);
                // Only the first positive height becomes the floor; later heights update the view
                // but leave mDefaultHeight as it was.
                if (mDefaultHeight <= 0)
                mDefaultHeight = height;
                setHeight(height);
                setBorderRadius(attr.getFloat("borderradius"), height);
                break;
            default:
                super.setupAttribute(key, attr);
                break;
        }
    }

    @Override
    protected void onOpacityChanged(int opacity) {
        // 背景透明度
        mBgDrawable.setAlpha(opacity);
        super.onOpacityChanged(opacity);
    }

    private void setBorderRadius(float radius, int height) {
        // radius is a percentage of half the height: radius 50 with height 80 gives 50 * 80 / 200
        // = 20 px.
        setBorderRadius(radius * height / 200);
        invalidate();
    }

    /**
     * Overridden empty, so no content drawing beyond the child views happens here.
     */
    @Override
    protected void drawContent(Canvas canvas) {

    }

    /**
     * Does nothing, so calls through this method leave the multiple set in the constructor
     * untouched.
     */
    @Override
    public void calcLineSpacing(float lineSpaceMultiple) {

    }
}
