/*
 * Draws a rounded progress bar: a grey pill track with a blue pill laid over it from the left,
 * whose length follows a 0–100 progress value. The measured spec sizes are kept as the content
 * size and padding is added on top, so onDraw offsets every shape by the left and top padding.
 * setProgress stores the value and schedules a redraw. onDraw then paints the track and, for
 * positive values, the filled part, each built from a circle at either end joined by a rectangle,
 * with a radius of half the height.
 */
package com.garlanex.components.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 蓝色圆角进度条
 */
public class BlueProgressView extends View {
    /**
     * Percent of the bar to fill; 100 paints the whole track in blue, and zero or below paints
     * only the grey track.
     */
    private int progressValue;
    private int bgColor;
    private int pbColor;
    private Paint paint;
    private int sizeWidth;
    private int sizeHeight;

    public BlueProgressView(Context context) {
        super(context);
        this.init(context);
    }

    public BlueProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BlueProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.bgColor = Color.parseColor("#FFE9E9E9");
        this.pbColor = Color.parseColor("#FF187CEA");
    }

    public int getProgress() {
        return this.progressValue;
    }

    /**
     * postInvalidate lets this be called from a non-UI thread, with the redraw done later on the
     * UI thread.
     */
    public void setProgress(int value) {
        this.progressValue = value;
        this.postInvalidate();
    }

    /**
     * Treats the spec sizes as the bar's content area and grows the view by its padding; a 200px
     * width spec with 10px left and right padding measures 220px.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(this.sizeWidth + this.getPaddingLeft() + this.getPaddingRight(), this.sizeHeight + this.getPaddingTop() + this.getPaddingBottom());
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.bgColor);
        canvas.drawCircle((float)(this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight / 2 + this.getPaddingTop()), (float)(this.sizeHeight / 2), this.paint);
        canvas.drawRect((float)(this.sizeHeight / 2 + this.getPaddingLeft()), (float)this.getPaddingTop(), (float)(this.sizeWidth - this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight + this.getPaddingTop()), this.paint);
        canvas.drawCircle((float)(this.sizeWidth - this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight / 2 + this.getPaddingTop()), (float)(this.sizeHeight / 2), this.paint);
        this.paint.setColor(this.pbColor);
        if(this.progressValue == 100) {
            canvas.drawCircle((float)(this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight / 2 + this.getPaddingTop()), (float)(this.sizeHeight / 2), this.paint);
            canvas.drawRect((float)(this.sizeHeight / 2 + this.getPaddingLeft()), (float)this.getPaddingTop(), (float)(this.sizeWidth - this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight + this.getPaddingTop()), this.paint);
            canvas.drawCircle((float)(this.sizeWidth - this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight / 2 + this.getPaddingTop()), (float)(this.sizeHeight / 2), this.paint);
        } else if(this.progressValue > 0) {
            // The centre of the fill's right cap moves along the track between the two end
            // centres; width 200, height 20, no padding and progress 50 give end = 180 * 0.5 + 10
            // = 100, so the fill reaches the midpoint and its cap spans 90 to 110.
            float e = (float)this.progressValue / 100.0F;
            float end = (float)(this.sizeWidth - this.sizeHeight  - this.getPaddingLeft() - this.getPaddingRight()) * e + (float)(this.sizeHeight / 2);
            canvas.drawCircle((float)(this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.sizeHeight / 2 + this.getPaddingTop()), (float)(this.sizeHeight / 2), this.paint);
            canvas.drawRect((float)(this.sizeHeight / 2 + this.getPaddingLeft()), (float)(this.getPaddingTop()), (float)(end + (float)this.getPaddingLeft()), (float)(this.sizeHeight + this.getPaddingTop()), this.paint);
            canvas.drawCircle(end + (float)this.getPaddingLeft(), (float)(this.sizeHeight / 2 + this.getPaddingTop()), (float)(this.sizeHeight / 2), this.paint);
        }

    }
}
