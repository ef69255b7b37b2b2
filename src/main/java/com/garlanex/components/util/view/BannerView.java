/*
 * Auto-advancing pager: start() posts a runnable on a Handler that snaps to the next page every
 * mSwitchInterval milliseconds and re-posts itself, until stop() clears the flag and removes the
 * pending post. Circulation is turned on in init so paging can continue past the end. A press
 * records whether auto-scroll was on and stops it, and a release or cancel restarts it only in
 * that case.
 */
package com.garlanex.components.util.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garlanex.components.util.view.pagedview.PagedView;

/**
 * Description 普通BannerView，支持循环滚动
 */
public class BannerView extends PagedView {

    private Handler mHandler = new Handler();
    private boolean mStartAutoScroll;
    private int mSwitchInterval = 4000;

    private Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // From page 2 this snaps to 3, then re-arms the timer for the next step.
            int nextPage = getCurrentPage() + 1;// 切换到下一页
            snapToPage(nextPage);
            autoScrollToNext();
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSwitchInterval() {
        return mSwitchInterval;
    }

    /**
     * Takes effect at the next post; a post already pending keeps its old delay.
     */
    public void setSwitchInterval(int switchInterval) {
        this.mSwitchInterval = switchInterval;
    }

    @Override
    protected void init() {
        super.init();
        setAllowCirculate(true);
    }

    public void start() {
        if (mStartAutoScroll) {
            return;
        }
        mStartAutoScroll = true;
        autoScrollToNext();
    }

    public void stop() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
        mStartAutoScroll = false;
    }

    private void autoScrollToNext() {
        if (!mStartAutoScroll) {
            return;
        }
        // Removing first keeps at most one post pending.
        mHandler.removeCallbacks(mAutoScrollRunnable);
        mHandler.postDelayed(mAutoScrollRunnable, mSwitchInterval);
    }


    /**
     * 按下时暂停自动切换，抬起或取消时恢复之前的状态
     */
    private boolean mStarted;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStarted = mStartAutoScroll;
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStarted) {
                    start();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
