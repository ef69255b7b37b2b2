/*
 * Draws a run of text at its measured width but places it vertically on the middle of the line
 * box, taking top and bottom from the layout. The width comes from getSize, and draw works out the
 * baseline from the paint's font metrics.
 */
package com.garlanex.components.h5editor.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its run of text centred vertically on the line instead of on the baseline: for the unit
 * characters of a countdown that a RelativeSizeSpan made smaller, e.g. the "天" in "01天".
 * The paint handed in already carries that smaller size; the line's own metrics are left alone.
 */
public class VerticalAlignSpan extends ReplacementSpan {

    public VerticalAlignSpan() {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the run's width in the paint it is given; the font metrics are left as they
        // are, so the span never changes the line height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // Example: top 0, bottom 60, ascent -20 and descent 6 give a baseline of 30 - (-7) = 37,
        // so the glyphs span 17 to 43 around the centre at 30.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The baseline that puts the middle of this text's ascent..descent on the middle of the line.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, start, end, x, baseline, paint);
    }
}
