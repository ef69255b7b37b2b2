/*
 * Finds the header, the list and the empty layout of an H5TemplateSearchView by id and stores them
 * on it, then clears all three in unbind. This binding attaches no click listeners.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds header, recycler, emptyLayout by id.
 */
public class H5TemplateSearchView_ViewBinding implements Unbinder {
    private H5TemplateSearchView target;

    public H5TemplateSearchView_ViewBinding(H5TemplateSearchView target) {
        this(target, target);
    }

    public H5TemplateSearchView_ViewBinding(final H5TemplateSearchView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if R.id.header is missing or the
        // view found there is not a BottomTabHeader.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BottomTabHeader.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The emptyLayout field is read from R.id.layout_empty, whose name differs from the
        // field's, and that view must be a LinearLayout.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        H5TemplateSearchView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.recycler = null;
        target.emptyLayout = null;
    }
}
