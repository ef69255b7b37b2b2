/*
 * Shows a cutout ratio label inside an outline whose shape follows an X:Y ratio, which comes from
 * XML attributes at construction or from setRatio later. The same ratio drives two things:
 * onMeasure, which sizes the view under wrap_content, and drawBackgroundRect, which rebuilds the
 * outline from the canvas clip on every draw. onDraw picks the outline colour from the selection
 * state, draws the outline, then centres the title in the bounds the outline left in mBounds. The
 * text colour comes instead from the state list built in setFocusColor.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.resource.model.CutoutRatioData;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

import java.util.Locale;

public class CutoutRatioTextView extends AppCompatTextView {

    private static final String TAG = "CutoutRatioTextView";

    /**
     * X divided by Y, or 0 when init or setRatio rejects the sides; only getRatio reads it.
     */
    private float mRatio;

    private String mRatioTitle;

    private Rect mBounds = new Rect();

    private RectF rectF = new RectF();

    private Paint mRectPaint;

    private float mRatioX;

    private float mRatioY;

    public CutoutRatioTextView(Context context){
        this(context, null);
    }

    public CutoutRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values come only from the XML attribute set, because defStyleAttr is not passed on here,
        // so a theme default style does not feed these attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs , R.styleable.CutoutRatioTextView);
        init(typedArray);
    }

    private void init(TypedArray typedArray){

        setGravity(Gravity.CENTER_HORIZONTAL);

        mRatioTitle = typedArray.getString(R.styleable.CutoutRatioTextView_crtv_ratio_title);

        mRatioX = typedArray.getFloat(R.styleable.CutoutRatioTextView_crtv_ratio_x, 0);

        mRatioY = typedArray.getFloat(R.styleable.CutoutRatioTextView_crtv_ratio_y, 0);

        // A missing or non-positive side leaves the ratio at 0, but mRatioX and mRatioY keep their
        // raw values, which measuring and drawing still use.
        if(mRatioX <=0 || mRatioY <= 0){

            mRatio = 0;
        } else {

            mRatio = mRatioX / mRatioY;
        }

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectPaint.setStyle(Paint.Style.STROKE);
        // Centre alignment makes drawText treat its x as the middle of the title; the text size
        // set next is in raw pixels, not scaled for screen density.
        mRectPaint.setTextAlign(Paint.Align.CENTER);
        //set text size, which is equal to designer's design
        mRectPaint.setTextSize(12);

        int focusColor = getResources().getColor(R.color.green_cutout_text_focus);
        setFocusColor(focusColor);
    }

    /**
     * Sets the outline colour if the paint exists, and the title colour for the selected state;
     * onDraw resets the outline colour from resources on each draw.
     */
    public void setFocusColor(int focusColor){

        if(mRectPaint != null){

            mRectPaint.setColor(focusColor);
        }

        // The selected state maps to focusColor, and the second entry matches any other state,
        // giving the gray resource.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{0}
                },
                new int[]{
                        focusColor,
                        ContextCompat.getColor(getContext(), R.color.gray_cutout_text_unfocus)
                }
        );

        setTextColor(colorStateList);
    }

    /**
     * The ratio replaces the size from super only when either dimension is wrap_content (AT_MOST);
     * otherwise the text view's own measurement stands. The long side is a whole number of 24dp
     * steps: 3:4 gives ceil(4/3) = 2, so 24dp wide by 48dp tall, 16:9 also rounds to 48dp by 24dp,
     * and 1:1 gives a 24dp square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //if width or height mode is wrap content
        if(widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST){

            //if cutout  ratio is 1 : more
            //keep the width the same as textView, and measure height
            if(mRatioX < mRatioY){

                int rectHeight = (int)Math.ceil(Math.ceil(mRatioY / mRatioX) * ScreenUtil.dpToPx(24f));
                setMeasuredDimension(ScreenUtil.dpToPx(24f), rectHeight);

            } else if (mRatioX > mRatioY) {
                int rectWidth = (int)Math.ceil(Math.ceil(mRatioX / mRatioY) * ScreenUtil.dpToPx(24f));
                setMeasuredDimension(rectWidth, ScreenUtil.dpToPx(24f));
            } else {

                setMeasuredDimension(ScreenUtil.dpToPx(24f), ScreenUtil.dpToPx(24f));
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isSelected()){

            mRectPaint.setColor(getResources().getColor(R.color.green_cutout_text_focus));
        } else {
            mRectPaint.setColor(getResources().getColor(R.color.gray_cutout_text_unfocus));
        }

        // Order matters: drawBackgroundRect fills in a missing title and leaves the outline bounds
        // in mBounds, and drawRatioText reads both.
        drawBackgroundRect(canvas);
        drawRatioText(canvas);
    }

    private void drawBackgroundRect(Canvas canvas){

        canvas.getClipBounds(mBounds);

        // With no title, one is built once from the integer parts of the ratio, so 1.5 and 1 gives
        // "1:1"; after that the field is no longer empty.
        if(TextUtils.isEmpty(mRatioTitle)){

            mRatioTitle = String.format(Locale.CHINA, "%d:%d", (int)mRatioX, (int)mRatioY);
        }

        //set rect stroke width
        mRectPaint.setStrokeWidth(ScreenUtil.dpToPx(2));

        //draw 4 corner
        if(mRatioTitle.equals(getResources().getString(R.string.text_cutout_default))){

            //draw left top corner
            canvas.drawLine(mBounds.left, mBounds.top,
                    mBounds.left + 10, mBounds.top,
                    mRectPaint);
            // Each corner mark is two 10-pixel lines that meet at a corner of the clip bounds, so
            // the default title gets four bracket marks instead of a closed outline.
            canvas.drawLine(mBounds.left, mBounds.top,
                    mBounds.left, mBounds.top + 10,
                    mRectPaint);

            //draw left bottom corner
            canvas.drawLine(mBounds.left, mBounds.bottom,
                    mBounds.left, mBounds.bottom - 10,
                    mRectPaint);
            canvas.drawLine(mBounds.left, mBounds.bottom,
                    mBounds.left + 10, mBounds.bottom,
                    mRectPaint);

            //draw right top corner
            canvas.drawLine(mBounds.right - 10, mBounds.top,
                    mBounds.right, mBounds.top,
                    mRectPaint);
            canvas.drawLine(mBounds.right, mBounds.top,
                    mBounds.right, mBounds.top + 10,
                    mRectPaint);

            //draw right bottom corner
            canvas.drawLine(mBounds.right - 10, mBounds.bottom,
                    mBounds.right, mBounds.bottom,
                    mRectPaint);
            canvas.drawLine(mBounds.right, mBounds.bottom - 10,
                    mBounds.right, mBounds.bottom,
                    mRectPaint);
        } else {

            //if cutout  ratio is 1 : more
            //keep the width the same as textView, and measure height
            if(mRatioX < mRatioY){

                // Uses the same sizing as onMeasure, anchored at the top-left of the clip, so the
                // outline matches a wrap_content measurement; a view laid out larger keeps this
                // outline size.
                int rectHeight = (int)Math.ceil(Math.ceil(mRatioY / mRatioX) * ScreenUtil.dpToPx(24f));
                mBounds.right = mBounds.left + ScreenUtil.dpToPx(24f);
                mBounds.bottom = mBounds.top + rectHeight;

            } else if (mRatioX > mRatioY) {
                int rectWidth = (int)Math.ceil(Math.ceil(mRatioX / mRatioY) * ScreenUtil.dpToPx(24f));
                mBounds.bottom = mBounds.top + ScreenUtil.dpToPx(24f);
                mBounds.right = mBounds.left + rectWidth;
            } else {
                mBounds.right = mBounds.left + ScreenUtil.dpToPx(24f);
                mBounds.bottom = mBounds.top + ScreenUtil.dpToPx(24f);
            }

            rectF.set(mBounds);

            Lg.d(TAG, "round rect left : " + rectF.left);
            Lg.d(TAG, "round rect top : " + rectF.top);
            Lg.d(TAG, "round rect right : " + rectF.right);
            Lg.d(TAG, "round rect bottom : " + rectF.bottom);
            canvas.drawRoundRect(rectF, 10, 10, mRectPaint);
        }
    }

    private void drawRatioText(Canvas canvas){

        mRectPaint.setStrokeWidth(ScreenUtil.dpToPx(1));

        Paint.FontMetrics fontMetrics = mRectPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        // FontMetrics top is negative and bottom is positive, so subtracting their average from
        // the centre puts the middle of the glyph box on the centre of mBounds. For top -11,
        // bottom 3 and a centre of 40, the baseline is 40 + 5.5 - 1.5 = 44.
        int baseLineY = (int) (mBounds.centerY() - top / 2 - bottom / 2);

        canvas.drawText(mRatioTitle, mBounds.centerX(), baseLineY, mRectPaint);
    }

    /**
     * Replaces the title and ratio without calling invalidate or requestLayout, so the change
     * shows on the next measure or draw pass; a null title falls back to the built X:Y label at
     * draw time.
     */
    public void setRatio(CutoutRatioData ratio){

        mRatioTitle = ratio.getRatioTitle();

        mRatioX = ratio.getRatioX();

        mRatioY = ratio.getRatioY();

        if(mRatioX <=0 || mRatioY == 0){
            mRatio = 0;
        } else {

            mRatio = mRatioX / mRatioY;
        }
    }

    public float getRatio(){

        return mRatio;
    }
}
