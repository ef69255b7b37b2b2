/*
 * Sizes itself to exactly the size its parent offers and stretches any child over its whole area,
 * ignoring the child's own wishes.
 */
package com.garlanex.components.postereditor.render.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The content view of a group render: the group's frame, as large as the render, holding no
 * views of its own (the group's members are rendered on the page, each by its own render).
 */
public class ElementGroupLayout extends ViewGroup {

    public ElementGroupLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so an UNSPECIFIED spec whose size part is 0
        // gives an empty frame.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Coordinates are relative to this view: bounds 10,20 to 110,70 give each child 0,0 to
            // 100,50.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
