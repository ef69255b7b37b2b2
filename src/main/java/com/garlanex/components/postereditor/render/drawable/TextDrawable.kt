/*
 * Draws a block of text, which may span several lines, with a StaticLayout that is built lazily at
 * the drawable's bounds width and cached in mLayout. Anything that changes the layout's shape
 * (text, alignment, letter spacing, size, typeface, bounds or line multiple) clears the cache, so
 * the next draw rebuilds it. Line spacing is stored as an absolute extra computed from the current
 * paint metrics. For that reason size and typeface changes recompute it. Color, underline, skew,
 * bold and shadow changes only touch the shared paint.
 */
package com.garlanex.components.postereditor.render.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.garlanex.components.postereditor.EditorConfig

class TextDrawable : Drawable() {

    private val mPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Cached layout; null means it must be rebuilt on the next draw.
     */
    private var mLayout: Layout? = null
    /**
     * Extra pixels added to each line by StaticLayout, derived from spaceMulti by calcLineSpacing;
     * it can be negative.
     */
    private var mLineSpaceExtra = 0f

    var aligment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        set(value) {
            field = value
            mLayout = null
        }

    var text: CharSequence? = null
        set(value) {
            field = value
            mLayout = null
        }

    var spaceMulti: Float = 1f
        set(value) {
            field = value
            calcLineSpacing(value)
        }

    override fun draw(canvas: Canvas) {
        if (text == null) {
            return
        }
        // Drawing is shifted down by half the extra spacing and shifted back afterwards, so the
        // canvas is left as it was for later drawing.
        val midOffset = mLineSpaceExtra / 2
        canvas.translate(0f, midOffset)
        if (mLayout == null) {
            mLayout = StaticLayout(
                text,
                mPaint,
                bounds.width(),
                aligment,
                1f,
                mLineSpaceExtra,
                true
            )
        }
        mLayout?.draw(canvas)
        canvas.translate(0f, -midOffset)
    }

    /**
     * The new width must reach the layout, and clearing the cache here does that.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        calcLineSpacing(spaceMulti)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    fun setTextColor(color: Int) {
        mPaint.color = color
    }

    fun setTextSize(size: Float) {
        mPaint.textSize = size
        calcLineSpacing(spaceMulti)
    }

    fun setTypeface(typeface: Typeface) {
        mPaint.typeface = typeface
        calcLineSpacing(spaceMulti)
    }

    fun setUnderLine(fontUnderLine: Boolean) {
        mPaint.isUnderlineText = fontUnderLine
    }

    fun setItalicText(italic: Boolean) {
        // Skew gives a slanted look in place of a true italic face; zero removes it.
        mPaint.textSkewX = if (italic) -0.25f else 0f
    }

    fun setBoldText(bold: Boolean) {
        mPaint.isFakeBoldText = bold
    }

    /**
     * Below Lollipop the call does nothing and the layout is kept.
     */
    fun setLetterSpacing(spacing: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPaint.letterSpacing = spacing
            mLayout = null
        }
    }

    fun setShadowColor(shadowColor: Int) {
        // A transparent color clears the shadow. Any other color gets radius 1 and a 2-unit offset
        // scaled by EditorConfig.sDeviceScale.
        if (shadowColor == Color.TRANSPARENT) {
            mPaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        } else {
            mPaint.setShadowLayer(
                1f,
                2f * EditorConfig.sDeviceScale,
                2f * EditorConfig.sDeviceScale,
                shadowColor
            )
        }
    }

    /**
     * The extra is the target line height (size × multiple) minus the font's ascent-to-descent
     * height. Example: size 40, multiple 1.5 and metrics height 47 give 60 − 47 = 13, so draw
     * shifts by 6.5. At multiple 1 the same font gives −7.
     */
    private fun calcLineSpacing(lineSpaceMultiple: Float) {
        val fontMetrics = mPaint.fontMetrics
        val fontSize = mPaint.textSize
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
        mLineSpaceExtra = fontSize * lineSpaceMultiple - fontHeight
        mLayout = null
    }
}
