/*
 * Draws a circular colour swatch over the image: a filled disc inset from the edge, a grey outline
 * when that fill is white, and a blue ring when the view is selected and the ring is enabled. XML
 * attributes read in the constructor decide which parts are drawn and how far the disc is inset.
 * onMeasure records any exact size, and onDraw centres the circles in it. setColor and
 * setColorSelected change state and invalidate so the next onDraw repaints.
 */
package com.garlanex.components.store.ui.view.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.garlanex.components.R
import com.garlanex.components.util.system.ScreenUtil

class FilterColorView : AppCompatImageView {
    /**
     * One Paint is shared by every circle, so onDraw sets its style, colour and stroke width
     * before each draw.
     */
    private val mPaint by lazy{ Paint(Paint.ANTI_ALIAS_FLAG)}
    private var mInternalCircleColor = 1559744
    private val mForeignCircleColor = Color.parseColor("#187CEA")
    /**
     * Used as the drawing size unless onMeasure gets an EXACTLY spec, so a wrap_content view still
     * draws a 35dp swatch.
     */
    private var mWidth = ScreenUtil.dpToPx(35f)
    private var mHeight = ScreenUtil.dpToPx(35f)
    private var mForeignCircleWidth = 3f
    private var mDrawForeignCircle: Boolean? = false
    /**
     * Gap in pixels between the inscribed circle of the view and the filled disc.
     */
    private var mColorForeignDis:Int? = ScreenUtil.dpToPx(5f)

    var drawColorCircle: Boolean? = false

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr :Int) : super(context,attributeSet,defStyleAttr) {
        initTypeArray(context,attributeSet)
    }

    private fun initTypeArray(context: Context, attributeSet: AttributeSet?){
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FilterColorView)
        // Both flags default to false, so without these attributes neither the disc nor the ring
        // is drawn.
        drawColorCircle = typedArray?.getBoolean(R.styleable.FilterColorView_fcvDrawColorCircle,false)
        mDrawForeignCircle = typedArray?.getBoolean(R.styleable.FilterColorView_fcvDrawForeignCircle,false)
        mColorForeignDis = typedArray?.getDimensionPixelSize(R.styleable.FilterColorView_fcvColorForeignDis,ScreenUtil.dpToPx(5f))
        typedArray?.recycle()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, and the
     * previous colour then stays in place.
     */
    fun setColor(color: String){
        mInternalCircleColor = Color.parseColor(color)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec)
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
    }


    fun setColorSelected(selected: Boolean){
        isSelected = selected
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = mWidth/2f
        val cy = mHeight/2f
        // Example: a 100x80 px view gives centre (50,40) and radius 40; with a 10 px gap the disc
        // has radius 30, and the ring sits 2dp inside the edge.
        val radius = (if(mWidth > mHeight) mHeight else mWidth)/2f
        if (drawColorCircle!!) {
            mPaint.style = Paint.Style.FILL
            mPaint.color = mInternalCircleColor
            canvas?.drawCircle(cx,cy,radius - mColorForeignDis!!,mPaint)

            // white fill gets a grey outline so it stays visible
            if(mInternalCircleColor == -1){
                mPaint.style = Paint.Style.STROKE
                mPaint.color = Color.parseColor("#979797")
                mPaint.strokeWidth = 2f
                canvas?.drawCircle(cx,cy,radius - mColorForeignDis!!,mPaint)
            }
        }

        // Drawn after the disc so the ring stays on top; isSelected comes from setColorSelected or
        // from the View's own selection state.
        if(isSelected && mDrawForeignCircle!!) {
            mPaint.style = Paint.Style.STROKE
            mPaint.color = mForeignCircleColor
            mPaint.strokeWidth = mForeignCircleWidth
            canvas?.drawCircle(cx,cy,radius - ScreenUtil.dpToPx(2f) ,mPaint)
        }
    }
}
