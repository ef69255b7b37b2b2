/*
 * Extends Material's bottom sheet behaviour with two hooks: a touch listener that sees each
 * intercepted touch before the sheet and may take it, and a setter that writes the sheet's private
 * nested scrolling child by reflection. from() finds the behaviour on a view like the Material
 * version does, but accepts only this subclass and throws IllegalArgumentException otherwise.
 */
package com.garlanex.components.postereditor.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * The editor's bottom drawer behaviour: Material's bottom sheet, which also shows each touch on the
 * sheet to a listener first and lets its owner name the list that scrolls inside the sheet (the
 * sheet otherwise takes the first scrolling child it finds).
 */
public class BottomSheetBehaviorTwo<V extends View> extends BottomSheetBehavior<V> {

    private View.OnTouchListener mOnTouchListener;

    public BottomSheetBehaviorTwo() {
    }

    public BottomSheetBehaviorTwo(Context context, AttributeSet attrs) {
        // Used when the behaviour is named in a layout file; CoordinatorLayout creates it through
        // this constructor.
        super(context, attrs);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        mOnTouchListener = listener;
    }

    /**
     * The list whose scrolling the sheet follows; null for none.
     */
    public void setNestedScrollingChildRef(View child) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            // The private field holds a WeakReference, so the list is wrapped to match and the
            // sheet does not keep it alive; if the field cannot be found or set, the error is
            // printed and the sheet keeps its own choice.
            field.set(this, child == null ? null : new WeakReference<>(child));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // A listener returning true takes the event, so the sheet never sees it and cannot start a
        // drag from it.
        if (mOnTouchListener != null && mOnTouchListener.onTouch(child, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorTwo<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorTwo)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorTwo");
        }
        return (BottomSheetBehaviorTwo<V>) behavior;
    }
}
