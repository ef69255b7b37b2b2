/*
 * Finds the RecyclerView and the empty view in a BgImageBottomView's layout, stores them on that
 * view, and clears them again in unbind. All binding happens in the constructor, and unbind can
 * run only once. After unbind, both fields on the target are null.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds recyclerview, empty by id.
 */
public class BgImageBottomView_ViewBinding implements Unbinder {
    private BgImageBottomView target;

    /**
     * Passing the target as the source means both ids are searched for inside the target view's
     * own hierarchy.
     */
    public BgImageBottomView_ViewBinding(BgImageBottomView target) {
        this(target, target);
    }

    public BgImageBottomView_ViewBinding(final BgImageBottomView target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        BgImageBottomView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.empty = null;
    }
}
