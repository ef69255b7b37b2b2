/*
 * Binds the activity's crop view, overlay, layout and toolbar by resource id from a source view,
 * which defaults to the window's decor view. unbind nulls those same four fields.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.view.CanvasCropView;
import com.garlanex.components.postereditor.ui.view.CanvasOverlayView;
import com.garlanex.components.store.ui.view.MakaToolbar;

public class ImageCanvasEditorActivity_ViewBinding implements Unbinder {
    private ImageCanvasEditorActivity target;

    public ImageCanvasEditorActivity_ViewBinding(ImageCanvasEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageCanvasEditorActivity_ViewBinding(ImageCanvasEditorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or of another type, and the quoted
        // field name appears in that error.
        target.mCropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'mCropView'", CanvasCropView.class);
        target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'mOverlayView'", CanvasOverlayView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", FrameLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MakaToolbar.class);
    }

    @Override
    public void unbind() {
        ImageCanvasEditorActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCropView = null;
        target.mOverlayView = null;
        target.mLayout = null;
        target.mToolbar = null;
    }
}
