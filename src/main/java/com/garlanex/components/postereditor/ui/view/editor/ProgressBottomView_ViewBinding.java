/*
 * Finds the header, the opacity layout, the name and alpha labels and the SeekBar of a
 * ProgressBottomView by id, stores them on it, and clears all five in unbind. This binding
 * attaches no listeners.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds header, layoutOpacity, nameTx, tvAlpha, progress by id.
 */
public class ProgressBottomView_ViewBinding implements Unbinder {
    private ProgressBottomView target;

    public ProgressBottomView_ViewBinding(ProgressBottomView target) {
        this(target, target);
    }

    public ProgressBottomView_ViewBinding(final ProgressBottomView target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", BottomTabHeader.class);
        target.layoutOpacity = Utils.findRequiredViewAsType(source, R.id.layout_opacity, "field 'layoutOpacity'", LinearLayout.class);
        // nameTx is read from R.id.name, and the field and id names differ.
        target.nameTx = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTx'", TextView.class);
        target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
        // The view under R.id.progress must be a SeekBar, or findRequiredViewAsType throws
        // IllegalStateException naming field 'progress'.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    }

    @Override
    public void unbind() {
        ProgressBottomView target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.layoutOpacity = null;
        target.nameTx = null;
        target.tvAlpha = null;
        target.progress = null;
    }
}
