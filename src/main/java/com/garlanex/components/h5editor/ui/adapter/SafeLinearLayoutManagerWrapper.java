/*
 * Lays out a RecyclerView vertically like LinearLayoutManager but catches
 * IndexOutOfBoundsException from a layout pass. The exception is logged and that pass is dropped;
 * the next layout pass tries again.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.util.utils.log.Lg;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when
 * the adapter's data changes during a layout pass: the layout is logged and skipped instead.
 */
public class SafeLinearLayoutManagerWrapper extends LinearLayoutManager {

    private static final String TAG = "SafeLinearLayoutManager";

    public SafeLinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout still
            // propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Lg.e(TAG, "layout skipped: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Turning off predictive animations means RecyclerView skips its pre-layout pass, so
        // layout runs over the adapter's current items only.
        return false;
    }
}
