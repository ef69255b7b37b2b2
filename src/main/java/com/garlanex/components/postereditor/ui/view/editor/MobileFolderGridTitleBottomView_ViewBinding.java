/*
 * Finds a BottomTabHeader and a MobileFolderGridBottomView inside a
 * MobileFolderGridTitleBottomView, stores them on it, and clears both in unbind.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds header, mobile by id.
 */
public class MobileFolderGridTitleBottomView_ViewBinding implements Unbinder {
    private MobileFolderGridTitleBottomView target;

    public MobileFolderGridTitleBottomView_ViewBinding(MobileFolderGridTitleBottomView target) {
        this(target, target);
    }

    public MobileFolderGridTitleBottomView_ViewBinding(final MobileFolderGridTitleBottomView target, View source) {
        this.target = target;

        // The header field is looked up under R.id.title, not R.id.header as in the other bindings
        // here. A layout whose header has the id header but no title would throw
        // IllegalStateException.
        target.header = Utils.findRequiredViewAsType(source, R.id.title, "field 'header'", BottomTabHeader.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", MobileFolderGridBottomView.class);
    }

    @Override
    public void unbind() {
        MobileFolderGridTitleBottomView target = this.target;
        // unbind is single-use: the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.mobile = null;
    }
}
