/*
 * Small static view helpers: fake a tap near a view's bottom-right corner, turn a text shadow on
 * or off, and add to a view's existing padding.
 */
package com.garlanex.components.postereditor.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.util.utils.log.Lg;

public class ViewUtil {
    private static final Matrix sMatrix = new Matrix();

    public static void mockClick(View view) {
        if (view == null) {
            return;
        }
        //模拟事件执行
        long time = System.currentTimeMillis();
        Lg.d("PageManageUtil", "view:width=" + view.getWidth() + ",height=" + view.getHeight());
        // The coordinates are view-local and sit at the bottom-right of the content area; width
        // 100 with paddingRight 10 gives x = 90.
        MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom(), 0);
        // Calling onTouchEvent directly skips dispatch, so touch listeners and parents never see
        // the fake tap.
        view.onTouchEvent(event);
        event.setAction(MotionEvent.ACTION_MOVE);
        view.onTouchEvent(event);
        // UP is sent 80 ms later on the same event object, which is recycled only after that.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                event.setAction(MotionEvent.ACTION_UP);
                view.onTouchEvent(event);
                event.recycle();
            }
        }, 80);
    }

    public static void setTextViewShadowColor(TextView textView, int shadowColor) {
        if (shadowColor == 0) {
            textView.setShadowLayer(0, 0, 0, 0);
        } else {
            // Radius 1 with an offset of 2 times the device scale; a scale of 3 gives a 6 px
            // offset.
            textView.setShadowLayer(1, 2 * EditorConfig.sDeviceScale, 2 * EditorConfig.sDeviceScale, shadowColor);
        }
    }

    /**
     * Adds to the current padding instead of replacing it; two calls with left 5 add 10.
     */
    public static void setPaddingRelative(View view, int left, int top, int right, int bottom) {
        view.setPadding(
                view.getPaddingLeft() + left,
                view.getPaddingTop() + top,
                view.getPaddingRight() + right,
                view.getPaddingBottom() + bottom);
    }
}
