/*
 * Finds the title and confirm TextViews and the RecyclerView of a TemplateDetailView by id, stores
 * them on it, and clears them in unbind. This binding gives confirm no click listener.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds title, confirm, recycler by id.
 */
public class TemplateDetailView_ViewBinding implements Unbinder {
    private TemplateDetailView target;

    /**
     * With the target as the source, all three ids must be inside the target's own hierarchy, or
     * the constructor throws IllegalStateException.
     */
    public TemplateDetailView_ViewBinding(TemplateDetailView target) {
        this(target, target);
    }

    public TemplateDetailView_ViewBinding(final TemplateDetailView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TemplateDetailView target = this.target;
        // unbind works once, and a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.confirm = null;
        target.recycler = null;
    }
}
