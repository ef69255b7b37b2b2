/*
 * Full-size overlay that darkens everything under it and cuts a soft-edged transparent hole around
 * circleRectF. A hint drawable sits below and to the right of the hole. Taps released inside the
 * circle rectangle go to the circle listener. All other taps go through the normal click path to
 * the layer listener.
 */
package com.garlanex.components.postereditor.ui.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.garlanex.components.R

class PosterLogoLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var layerClickListener: (() -> Unit)? = null
    private var circleClickListener: (() -> Unit)? = null

    private var tipsDrawable: Drawable? = null

    private val paint = Paint()
    private val circleRectF = RectF()

    private var downX = 0f
    private var downY = 0f

    init {
        // Default params that the hosting fragment replaces.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Being clickable makes the view take ACTION_DOWN, so the ACTION_UP of the same gesture
        // reaches onTouchEvent.
        isClickable = true
        tipsDrawable = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ic_poster_logo_layer_tips,
            null
        )
        paint.isAntiAlias = true
        // CLEAR wipes pixels instead of painting them, and the INNER blur feathers the edge of the
        // wiped circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.maskFilter = BlurMaskFilter(
            10f,
            BlurMaskFilter.Blur.INNER
        )
        // A software layer is used because BlurMaskFilter is not applied under hardware
        // acceleration. It also lets CLEAR erase only this view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Default circle rectangle, used until setCircleRectF is called.
        this.circleRectF.set(155f, 235f, 255f, 335f)
        setTipsBounds(circleRectF)
        setOnClickListener {
            layerClickListener?.invoke()
        }
    }

    fun setCircleRectF(rectF: RectF) {
        this.circleRectF.set(rectF)
        setTipsBounds(circleRectF)
        invalidate()
    }

    fun setOnCircleClickListener(listener: (() -> Unit)?) {
        this.circleClickListener = listener
    }

    fun setOnLayerClickListener(listener: (() -> Unit)?) {
        this.layerClickListener = listener
    }

    private fun setTipsBounds(rectF: RectF) {
        // The hint is a fixed 480×299 box, 30 to the right of the rectangle and level with its
        // bottom. For the default rectangle that gives (285, 335, 765, 634).
        val tipsWidth = 480f
        val tipsHeight = 299f
        val left = rectF.right + 30
        val top = rectF.bottom
        tipsDrawable?.setBounds(left.toInt(), top.toInt(), (left + tipsWidth).toInt(), (top + tipsHeight).toInt())
    }

    /**
     * Order matters: children first, then a backdrop at alpha 102/255, then the hole, then the
     * hint last so the hole does not erase it. The hole radius is a fixed 100 around the
     * rectangle's center.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawColor(Color.argb(102, 0, 0, 0))
        canvas.drawCircle(circleRectF.centerX(), circleRectF.centerY(), 100f, paint)
        tipsDrawable?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (event != null && action == MotionEvent.ACTION_DOWN) {
            this.downX = event.x
            this.downY = event.y
        } else if (event != null && action == MotionEvent.ACTION_UP) {
            val upX = event.x
            val upY = event.y
            // The hit test uses the rectangle, so its corners outside the circle also count.
            // Returning true without calling super skips performClick, so the layer listener does
            // not fire for this gesture.
            if (circleRectF.contains(upX, upY)) {
                circleClickListener?.invoke()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

}
