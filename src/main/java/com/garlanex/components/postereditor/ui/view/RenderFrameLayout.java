/*
 * Frame layout that hosts a project render view and routes touches to a gesture binder that scales
 * it. When a BaseProjectRender child is added while scaling is allowed, a GestureViewBinder is
 * built for it with the stored scale listener. dispatchTouchEvent then feeds touches to that
 * binder while the render reports no selection rect.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.util.view.scale.GestureViewBinder;
import com.garlanex.components.util.view.scale.GestureViewBinder.OnScaleListener;

/**
 * 只用于渲染特殊元素的特殊操作
 */
public class RenderFrameLayout extends FrameLayout {
    private GestureViewBinder gestureViewBinder;
    private OnScaleListener mScaleListener;
    /**
     * Read only in addView, so setScalable must be called before the render child is added.
     */
    private boolean scalable = true;

    public RenderFrameLayout(Context context) {
        super(context);
    }

    public RenderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditorController(EditorController editorController) {
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Each qualifying child replaces any previous binder.
        if (child instanceof BaseProjectRender && scalable) {
            gestureViewBinder = new GestureViewBinder(getContext(), this, child);
            gestureViewBinder.setFullGroup(true);
            gestureViewBinder.setOnScaleListener(mScaleListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children always receive the event first, and their result is discarded. The first child
        // is then cast to BaseProjectRender.
        super.dispatchTouchEvent(ev);
        BaseProjectRender child = (BaseProjectRender) getChildAt(0);
        // getChildAt returns null when there are no children, and the event is then reported as
        // unhandled.
        if (child == null) {
            return false;
        }
        Rect selectRect = child.getSelectRect();
        boolean isScale = ev.getPointerCount() > 1 && selectRect == null;
        // With no selection, every event also goes to the binder. While a selection exists, the
        // binder gets none. Returning true keeps the rest of the gesture coming to this layout.
        if (selectRect == null) {
            if (gestureViewBinder != null) {
                gestureViewBinder.dispatchTouchEvent(ev);
            }
            return true;
        } else {
            if (isScale) {
                if (gestureViewBinder != null) {
                    gestureViewBinder.dispatchTouchEvent(ev);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * 是否允许缩放
     */
    public void setEnableScale(boolean enableScale) {
    }

    /**
     * 是否允许移动
     */
    public void setEnableMove(boolean enableMove) {
    }

    /**
     * Does nothing until a render child has created a binder.
     */
    public void resetScale() {
        if (gestureViewBinder != null) {
            gestureViewBinder.reset();
        }
    }

    /**
     * Stored so that a binder created later in addView also gets it.
     */
    public void setOnScaleListener(OnScaleListener scaleListener) {
        mScaleListener = scaleListener;
        if (gestureViewBinder != null) {
            gestureViewBinder.setOnScaleListener(scaleListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On a height change, a vertical scale other than 1 is reset and the pivot moves to the
        // middle, for example 400 for a height of 800.
        if (h != oldh) {
            if (getScaleY() != 1) {
                setScaleY(1);
                setPivotY(h / 2);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }
}
