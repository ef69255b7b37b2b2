/*
 * Renders a countdown element as centered text built from the deadlineTime attribute, which
 * TimeUtil turns into a countdown string and setContent styles so the unit character after each
 * time value is drawn smaller. Attribute updates arrive through setupAttribute, where bgColor and
 * opacity combine into the background's alpha. onOpacityChanged later rebuilds that alpha from the
 * stored color and also applies it to the text paint. setData sets the text size from the
 * element's device scale, and drawContent is overridden to draw nothing.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanex.components.h5editor.ui.view.VerticalAlignSpan;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.TextRender;
import com.garlanex.components.util.system.TimeUtil;

/**
 * @Description: 倒计时
 */
public class CountdownRender extends TextRender {

    /**
     * Background color as last read from bgColor, alpha included; its RGB part is reused whenever
     * opacity changes. Zero means no background, and opacity changes then leave the background
     * untouched.
     */
    private int mBgColor;

    public CountdownRender(Context context) {
        super(context);
        setTextAlign("center");
        setTextVAlign("middle");
    }

    /**
     * Both heights are MATCH_PARENT so the text view spans the whole element box, inside which the
     * constructor's middle alignment centers the text.
     */
    @Override
    protected int getInitInnerViewHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutParamHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void setData(ElementData elementData) {
        super.setData(elementData);
        // A base size of 76 is multiplied by the device scale, so a scale of 0.5 gives 38. It runs
        // after super.setData, so it replaces any size set there.
        setTextSize(76 * elementData.getDeviceScale());
    }

    @Override
    protected void setupAttribute(String attribute, DataAttrs newAttrs) {
        super.setupAttribute(attribute, newAttrs);
        switch (attribute) {
            case "deadlineTime" :
                String str = newAttrs.getStr(attribute);
                // Passing the string through setContent rather than the text view directly adds
                // the unit-character spans.
                setContent(TimeUtil.parseCountdownStamp(str));
                break;
            // CountStyle gets nothing beyond the base handling already done above the switch.
            case "CountStyle" :
                break;
            case "bgColor" :
                int color = newAttrs.getColor(attribute);
                mBgColor = color;
                // A zero color stays zero and is applied as is, which clears the background
                // instead of tinting it.
                if (color != 0) {
                    // Opacity in 0..1 becomes an alpha byte in the top 8 bits. For example,
                    // opacity 0.5 gives 127, so 0xFF336699 becomes 0x7F336699.
                    int alpha = (int) (newAttrs.getFloat("opacity") * 255) << 24;
                    color = (mBgColor & 0x00FFFFFF) | alpha;
                }
                setBackgroundColor(color);
                break;
            case "ftColor" :
                setTextColor(newAttrs.getColor(attribute));
                break;
            default:
                super.setupAttribute(attribute, newAttrs);
                break;
        }
    }


    @Override
    protected void onOpacityChanged(int value) {
        // value is used directly as the alpha byte, so it is expected in 0..255; only the RGB of
        // mBgColor is kept.
        if (mBgColor != 0) {
            int mask = 0x00FFFFFF;
            setBackgroundColor(mask & mBgColor | (value << 24));
        }
        // The paint alpha is changed in place, so invalidate is needed to redraw the text with it.
        mTextView.getPaint().setAlpha(value);
        mTextView.invalidate();
        super.onOpacityChanged(value);
    }

    @Override
    protected void drawContent(Canvas canvas) {

    }

    /**
     * Finds the first 天 and treats the characters 3, 6 and 9 places after it as the other unit
     * characters, which fits two value characters before each unit. Each of the four gets a 0.4
     * relative size and a VerticalAlignSpan. For a string like "05天12时30分45秒", 天 is at 2 and the
     * spans land at 5, 8 and 11.
     */
    private SpannableString doTimeSizeSpan(String content) {
        SpannableString span = new SpannableString(content);
        int day = content.indexOf("天");
        int hour = day + 3;
        int min = hour + 3;
        int sec = min + 3;
        span.setSpan(new RelativeSizeSpan((float) 0.4), day, day + 1, 0);
        span.setSpan(new VerticalAlignSpan(), day, day + 1, 0);

        span.setSpan(new RelativeSizeSpan((float) 0.4), hour, hour + 1, 0);
        span.setSpan(new VerticalAlignSpan(), hour, hour + 1, 0);

        span.setSpan(new RelativeSizeSpan((float) 0.4), min, min + 1, 0);
        span.setSpan(new VerticalAlignSpan(), min, min + 1, 0);

        span.setSpan(new RelativeSizeSpan((float) 0.4), sec, sec + 1, 0);
        span.setSpan(new VerticalAlignSpan(), sec, sec + 1, 0);
        return span;
    }

    @Override
    public void setContent(String content) {
        mTextView.setText(doTimeSizeSpan(content), TextView.BufferType.SPANNABLE);
        // Line spacing is recomputed from mLineSpaceMultiple after each new text, since the spans
        // change the text's sizes.
        calcLineSpacing(mLineSpaceMultiple);
    }

    /**
     * 逐步增大字体，直到文字高度达到文本框的高度
     */
    private void calcTextSize() {
        Paint paint = new Paint();
        Rect rect = new Rect();
        String content = mTextView.getText().toString();
        float textSize = mTextView.getTextSize();
        paint.setTypeface(mTextView.getTypeface());
        paint.setTextSize(textSize);
        paint.getTextBounds(content, 0, content.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();
        int layoutWidth = getWidth();
        int layoutHeight = mTextView.getHeight();

        // Grows the size 1 px at a time until the measured text bounds are as tall as the text
        // view. If the view's height is 0, the loop never runs and the current size is kept.
        while (textHeight < layoutHeight) {
            textSize += 1;
            paint.setTextSize(textSize);
            paint.getTextBounds(content, 0, content.length(), rect);
            textHeight = rect.height();
        }
        // The size is applied in pixels because it started from getTextSize, which returns pixels.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
