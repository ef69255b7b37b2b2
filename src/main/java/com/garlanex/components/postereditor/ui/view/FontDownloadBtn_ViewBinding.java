/*
 * Finds FontDownloadBtn's text and progress TextViews inside the button itself and clears them on
 * unbind; no clicks are bound.
 */
package com.garlanex.components.postereditor.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds text, progress by id.
 */
public class FontDownloadBtn_ViewBinding implements Unbinder {
    private FontDownloadBtn target;

    public FontDownloadBtn_ViewBinding(FontDownloadBtn target) {
        // The button is its own source, so both views must already be its children when this runs.
        this(target, target);
    }

    public FontDownloadBtn_ViewBinding(final FontDownloadBtn target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    }

    @Override
    public void unbind() {
        FontDownloadBtn target = this.target;
        // Throws on a second unbind, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.progress = null;
    }
}
