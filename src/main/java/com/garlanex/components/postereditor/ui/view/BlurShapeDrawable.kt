/*
 * Paints a filled, optionally blurred circle centered in its bounds, using one paint whose color,
 * alpha and mask filter are set through properties. Each property setter calls invalidateSelf so
 * the host redraws.
 */
package com.garlanex.components.postereditor.ui.view

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class BlurShapeDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 不设置则以getBounds().width()/2作为半径
     */
    var radius: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    var blurRadius: Float = 0f
        set(value) {
            field = value
            // A zero radius clears the mask filter, because BlurMaskFilter requires a positive
            // radius.
            if (value == 0f) {
                paint.maskFilter = null
            } else {
                paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            }
            invalidateSelf()
        }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        bounds?.let {
            // Example: bounds width 100, radius unset and blurRadius 8 give a drawn radius of 50 +
            // 8 = 58. The blur radius is added so the soft edge extends beyond the solid size.
            val limitR = if (radius > 0) {
                radius
            } else {
                it.width() / 2f
            }
            canvas.drawCircle(
                it.centerX().toFloat(), it.centerY().toFloat(),
                limitR + blurRadius, paint
            )
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

}
