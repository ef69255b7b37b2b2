/*
 * Fixes the spinner colour of the pull-to-refresh layout in its constructor; the one-argument
 * constructor passes null attributes to the other, so views built in code and views inflated from
 * XML look the same.
 */
package com.garlanex.components.view.homepage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh frame of the app's lists, in the app's accent colour.
 */
public class MakaSwipeRefreshLayout extends SwipeRefreshLayout {

    public MakaSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MakaSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFFFF4D6A);
    }
}
