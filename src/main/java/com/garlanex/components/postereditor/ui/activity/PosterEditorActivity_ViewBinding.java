/*
 * Binds five views of PosterEditorActivity's layout to its fields using ButterKnife's Utils
 * helpers, and clears them again on unbind. The single-argument constructor looks the views up in
 * the window's decor view. Each lookup fails fast if its id is missing, and the typed lookups also
 * fail if the view has the wrong class.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.view.RenderFrameLayout;
import com.garlanex.components.postereditor.ui.widget.MakaEditorToolbar;

public class PosterEditorActivity_ViewBinding implements Unbinder {
    private PosterEditorActivity target;

    public PosterEditorActivity_ViewBinding(PosterEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PosterEditorActivity_ViewBinding(PosterEditorActivity target, View source) {
        this.target = target;

        target.mRenderLayout = Utils.findRequiredViewAsType(source, R.id.render_layout, "field 'mRenderLayout'", RenderFrameLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.editor_toolbar, "field 'mToolbar'", MakaEditorToolbar.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.layout_editor_drawer_bottom, "field 'mBottom'", FrameLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        // mLayerView is bound as a plain View, so only its presence is checked.
        target.mLayerView = Utils.findRequiredView(source, R.id.layer, "field 'mLayerView'");
    }

    @Override
    public void unbind() {
        PosterEditorActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRenderLayout = null;
        target.mToolbar = null;
        target.mBottom = null;
        target.mContainer = null;
        target.mLayerView = null;
    }
}
