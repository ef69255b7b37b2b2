/*
 * ViewPager whose swipes can be blocked entirely or in one direction, and whose height can wrap
 * its tallest page. noScroll stops both touch handling and interception. Otherwise, a false
 * mScrollToNext or mScrollToPre makes both handlers compare each move with the x stored in the
 * shared lastX at ACTION_DOWN, and they refuse drags in the blocked direction. The constructor
 * reads the wrap-height mode once from the mvp_calc_wrap_content attribute.
 */
package com.garlanex.components.view.createproject.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garlanex.components.R;

public class MakaViewPager extends ViewPager {
    private boolean noScroll = false;
    /**
     * When false, leftward drags are refused; it is checked before mScrollToPre, so while it is
     * false mScrollToPre has no effect.
     */
    private boolean mScrollToNext = true;
    private boolean mScrollToPre = true;
    /**
     * The x at the last ACTION_DOWN, written by whichever handler sees it; each move is compared
     * with it, not with the previous move.
     */
    private float lastX = 0f;
    private boolean mCalcWrapContent = false;
    public MakaViewPager(Context context) {
        this(context, null);
    }

    public MakaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MakaViewPager);
        mCalcWrapContent = t.getBoolean(R.styleable.MakaViewPager_mvp_calc_wrap_content, false);
        t.recycle();
        // Lets pages draw into the padding area.
        setClipToPadding(false);
    }

    public  void setNoScroll(boolean flag){
        noScroll = flag ;
    }

    public void setScrollToNext(boolean flag){
        mScrollToNext = flag;
    }

    public  void setScrollToPre(boolean flag){
        mScrollToPre = flag;
    }

    @Override
    public  void scrollTo(int x , int y){
        super.scrollTo(x , y);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the pager neither takes nor reacts to the
        // gesture.
        if(noScroll){
            return  false;
        }

        if (!mScrollToNext){
            switch (ev.getAction()){
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    // A negative difference means the finger moved left: down at 300 and a move to
                    // 250 gives -50, so the move is refused.
                    if (currentX - lastX < 0){
                        return  false;
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }else if (!mScrollToPre){
            switch (ev.getAction()){
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    // A positive difference means a rightward drag, which is refused while
                    // mScrollToPre is false.
                    if (currentX - lastX > 0){
                        return  false;
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll){
            return false;
        }

        if (!mScrollToNext){
            switch (ev.getAction()){
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    if (currentX - lastX < 0){
                        return  false;
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }else if (!mScrollToPre){
            switch (ev.getAction()){
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    if (currentX - lastX > 0){
                        return  false;
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
        // Only the unrestricted path catches exceptions from super, and it treats them as not
        // intercepting.
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with an unspecified height and the tallest sets an exact height,
        // so pages of 300 and 420 pixels give 420.
        if (mCalcWrapContent) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
