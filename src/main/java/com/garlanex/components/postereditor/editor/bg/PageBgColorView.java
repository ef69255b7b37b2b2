/*
 * A custom view that draws a color swatch as three circles around its center: a filled disc in the
 * set color, a stroked ring around it, and an outer selection ring. setColor stores the color in
 * the fill paint. setChecked makes the outer ring visible or transparent, removes or restores the
 * ring's shadow, and redraws. All sizes come from the view's width and from dipToPx.
 */
package com.garlanex.components.postereditor.editor.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garlanex.components.R;

public class PageBgColorView extends View {


    /**
     * Normal ring, stroked 3dp wide.
     */
    private Paint mRingPaint;
    /**
     * Outer selection ring, stroked 2dp wide; its color is chosen on each draw.
     */
    private Paint mCekckedPaint;
    /**
     * Fill paint whose color is the swatch color.
     */
    private Paint mCirclrPaint;

    /**
     * 圆环是否选中
     */
    private boolean isChecked;

    private Context mContext;


    private int mColor;

    public PageBgColorView(Context context) {
        super(context);
        init(context);
    }


    public PageBgColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageBgColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does not invalidate, so the new fill shows at the next draw; LastColorAdapter calls
     * setChecked right after this, which redraws.
     */
    public void setColor(int mColor) {
        this.mColor = mColor;
        mCirclrPaint.setColor(mColor);
    }

    public int getColor(){
        return mColor;
    }

    /**
     * The ring colors are picked in onDraw from this flag.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate(); //刷新页面
    }
    private void init(Context context){
        mContext=context;
        mRingPaint = new Paint();
        mRingPaint.setStrokeWidth(dipToPx(3));
        mRingPaint.setColor(getResources().getColor(R.color.bg_color_normal));
        mRingPaint.setStyle(Paint.Style.STROKE);

        mCekckedPaint=new Paint();
        mCekckedPaint.setStrokeWidth(dipToPx(2));
        mCekckedPaint.setStyle(Paint.Style.STROKE);

        mCirclrPaint =new Paint();
        mCirclrPaint.setStyle(Paint.Style.FILL);
        // Shadow layers on shapes are drawn by the software renderer, so the view uses a software
        // layer for the ring shadow to appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); //关闭硬件加速
        mCekckedPaint.setAntiAlias(true); //抗锯齿
        mCekckedPaint.setFlags(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        mRingPaint.setAntiAlias(true); //抗锯齿
        mRingPaint.setFlags(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        mCirclrPaint.setAntiAlias(true); //抗锯齿
        mCirclrPaint.setFlags(Paint.ANTI_ALIAS_FLAG); //抗锯齿
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isChecked){
            // Unchecked draws a shadow with blur radius 5 and a transparent outer ring. Checked
            // sets radius 0, which removes the shadow.
            mRingPaint.setShadowLayer(5,0,0, 0xE0E3E6); //阴影
             mCekckedPaint.setColor(getResources().getColor(R.color.transparent));
        }else{
            mRingPaint.setShadowLayer(0,0,0, 0xE0E3E6); //阴影
            mCekckedPaint.setColor(getResources().getColor(R.color.bg_color_checked_ring));
        }
        // For example, a width of 48px at density 2 gives a 5dp padding of 10px, so the ring
        // radius is 24 - 10 = 14. The fill radius is then 14 - 2 = 12 and the outer ring radius 14
        // + 6 = 20. The height is used only for the center.
        int ringPaddingWidth=dipToPx(5);
        int radius=getWidth()/2-ringPaddingWidth;
        canvas.drawCircle(getWidth()/2,getHeight()/2,radius,mRingPaint);
                canvas.drawCircle(getWidth()/2,getHeight()/2,radius-dipToPx(1),mCirclrPaint);
        canvas.drawCircle(getWidth()/2,getHeight()/2,radius+dipToPx(3),mCekckedPaint);
    }


       /**
        * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3dp at density
        * 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        */
       public int dipToPx(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
