/*
 * Lets RecyclerView snap items into place like LinearSnapHelper, except while a flag is set. The
 * caller sets the flag with setTouch when a touch starts and clears it when the touch ends. While
 * the flag is set, both snap lookups report that there is nothing to snap to.
 */
package com.garlanex.components.h5editor.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearSnapHelper that can be held off: while a touch (a drag of an item) is in progress it
 * neither picks a snap view nor a fling target, so the list does not jump under the finger.
 */
public class TouchLinearSnapHelper extends LinearSnapHelper {

    /**
     * Stays set until setTouch(false) is called; no snapping happens until then.
     */
    private boolean mTouch;

    public void setTouch(boolean touch) {
        mTouch = touch;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (mTouch) {
            // With no snap view the helper does not scroll the list.
            return null;
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (mTouch) {
            // NO_POSITION means no fling target, so the fling runs without snapping.
            return RecyclerView.NO_POSITION;
        }
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }
}
