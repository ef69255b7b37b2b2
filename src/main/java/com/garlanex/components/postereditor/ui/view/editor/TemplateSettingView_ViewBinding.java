/*
 * Finds the BottomTabHeader of a TemplateSettingView, stores it in header, and clears it in
 * unbind.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds header by id.
 */
public class TemplateSettingView_ViewBinding implements Unbinder {
    private TemplateSettingView target;

    public TemplateSettingView_ViewBinding(TemplateSettingView target) {
        this(target, target);
    }

    public TemplateSettingView_ViewBinding(final TemplateSettingView target, View source) {
        this.target = target;

        // Throws IllegalStateException if R.id.header is missing from the target's hierarchy or
        // the view found there is not a BottomTabHeader.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BottomTabHeader.class);
    }

    @Override
    public void unbind() {
        TemplateSettingView target = this.target;
        // Clearing target before the field is nulled makes a second unbind throw rather than clear
        // the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
    }
}
