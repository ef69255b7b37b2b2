/*
 * Coordinator behavior that pins a view to the bottom of its CoordinatorLayout and lays it out
 * again whenever a sibling using H5BottomBehavior changes.
 */
package com.garlanex.components.h5editor.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomOptionBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomOptionBehavior() {
    }

    public BottomOptionBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        //如果dependency的behavior是H5BottomBehavior类型，则返回true
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The dependency is chosen by the sibling's behavior type, not by its view type.
        return behavior instanceof H5BottomBehavior;

    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        // Example: parent 1920 px tall, child 300 px, so the child moves down by 1620 px; a child
        // laid out with its top at 0 ends flush with the parent's bottom.
        int top = parent.getHeight() - child.getHeight();
        ViewCompat.offsetTopAndBottom(child, top);
        // Returning true tells CoordinatorLayout that this behavior has placed the child itself.
        return true;
    }
}
