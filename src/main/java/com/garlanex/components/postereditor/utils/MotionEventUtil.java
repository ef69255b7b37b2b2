/*
 * Gives the screen position of any pointer by adding that pointer's position in the view to the
 * view's screen offset, measured from the first pointer.
 */
package com.garlanex.components.postereditor.utils;

import android.view.MotionEvent;

/**
 * Screen positions of any finger of an event (MotionEvent gives the raw position of the first
 * one only).
 */
public final class MotionEventUtil {
    private MotionEventUtil() {
    }

    public static float getRawX(MotionEvent event, int pointerIndex) {
        // getRawX minus getX is the view's screen offset, which is the same for every pointer.
        return event.getRawX() - event.getX() + event.getX(pointerIndex);
    }

    public static float getRawY(MotionEvent event, int pointerIndex) {
        return event.getRawY() - event.getY() + event.getY(pointerIndex);
    }
}
