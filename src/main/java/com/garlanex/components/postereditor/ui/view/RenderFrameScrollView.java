/*
 * NestedScrollView subclass that adds no behavior of its own: each of its three constructors
 * passes its arguments straight to the matching NestedScrollView constructor.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class RenderFrameScrollView extends NestedScrollView {

    public RenderFrameScrollView(@NonNull Context context) {
        super(context);
    }

    public RenderFrameScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderFrameScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
