/*
 * Changes the measurement only when the parent leaves the height unconstrained, as a ScrollView
 * does; every other spec passes through unchanged.
 */
package com.garlanex.components.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, inside a scrolling parent, is as tall as all its rows instead of scrolling
 * itself; with a fixed height it behaves as a plain GridView.
 */
public class MakaGridView extends GridView {

    public MakaGridView(Context context) {
        super(context);
    }

    public MakaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakaGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // A measure spec keeps its mode in the top two bits, so the size must fit in the
            // remaining 30; shifting by 2 gives the largest such size. With AT_MOST, GridView
            // measures every row up to that size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
