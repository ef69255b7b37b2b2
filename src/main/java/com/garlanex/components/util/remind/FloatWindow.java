/*
 * Wraps a PopupWindow around a layout that is inflated once, in the constructor. show anchors the
 * window under a view and close dismisses it. The dismiss listener hears every way the window
 * closes, including outside touches and the back key when those are enabled. Calling show while
 * the window is open does nothing, and the same content view serves every show.
 */
package com.garlanex.components.util.remind;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small window of a layout, shown next to a view (a menu or a tip). Its content view is made
 * once and kept, so callers may look up its children after the first show.
 */
public class FloatWindow {
    private final View mContextView;
    private final PopupWindow mPopupWindow;

    public FloatWindow(int layoutId, Context context) {
        this(layoutId, context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** focusable: whether the window takes the keys and closes on the back key. */
    public FloatWindow(int layoutId, Context context, int width, int height, boolean focusable) {
        // The layout is inflated with no parent, so the root's layout_width and layout_height are
        // dropped and the window's own width and height decide its size.
        mContextView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(mContextView, width, height, focusable);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows it below the anchor, moved by the offsets in pixels; outsideTouchable: whether a touch
     * outside closes it.
     */
    public void show(View anchor, int xOff, int yOff, boolean outsideTouchable) {
        mPopupWindow.setOutsideTouchable(outsideTouchable);
        // A second show while the window is open is ignored, so a new anchor or new offsets take
        // effect only after close.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    public void setPpWindowListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public View getContextView() {
        return mContextView;
    }

    public void close() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
