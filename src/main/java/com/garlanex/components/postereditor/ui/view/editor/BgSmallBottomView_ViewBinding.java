/*
 * Wires eight controls of a BgSmallBottomView, one image and one text for each of replace, crop,
 * alpha and zoom. Each control is found by id, cast to its type and stored on the target. Each
 * also gets a debouncing listener that passes the tapped view to the target's onViewClicked, so
 * that one method tells the controls apart by the view it receives. The constructor does all of
 * the binding. unbind undoes it once: it clears the target's fields and then detaches every
 * listener through the view references kept in this object.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;

/**
 * Binds replaceImage, replaceText, cropImage, corpText, alphaImage, alphaText, zoomImage, zoomText
 * by id; sends taps on alpha_image, alpha_text, corp_text, crop_image, replace_image,
 * replace_text, zoom_image, zoom_text to onViewClicked.
 */
public class BgSmallBottomView_ViewBinding implements Unbinder {
    private BgSmallBottomView target;

    /**
     * The view_ fields hold each clickable view separately from the target's fields, so unbind can
     * still reach every view to remove its listener after those fields are nulled.
     */
    private View view_replace_image;

    private View view_replace_text;

    private View view_crop_image;

    private View view_corp_text;

    private View view_alpha_image;

    private View view_alpha_text;

    private View view_zoom_image;

    private View view_zoom_text;

    /**
     * The target also serves as the source, so every one of the eight ids must lie inside the
     * target's own hierarchy.
     */
    public BgSmallBottomView_ViewBinding(BgSmallBottomView target) {
        this(target, target);
    }

    public BgSmallBottomView_ViewBinding(final BgSmallBottomView target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws IllegalStateException with a message that
        // names both the field and the method. A layout without any of these ids therefore fails
        // at construction, not on the first tap.
        view = Utils.findRequiredView(source, R.id.replace_image, "field 'replaceImage' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view found under replace_image is not an
        // ImageView.
        target.replaceImage = Utils.castView(view, R.id.replace_image, "field 'replaceImage'", ImageView.class);
        view_replace_image = view;
        // After a tap is accepted, DebouncingOnClickListener ignores further taps on every
        // debounced view until the re-enable it posts has run. A fast double tap therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls the captured final constructor parameter, not this.target. The
                // listener keeps working after unbind sets this.target to null, which is why
                // unbind must also remove the listener.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.replace_text, "field 'replaceText' and method 'onViewClicked'");
        target.replaceText = Utils.castView(view, R.id.replace_text, "field 'replaceText'", TextView.class);
        view_replace_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crop_image, "field 'cropImage' and method 'onViewClicked'");
        target.cropImage = Utils.castView(view, R.id.crop_image, "field 'cropImage'", ImageView.class);
        view_crop_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text control of this pair uses the id corp_text and the field corpText, while the
        // image uses crop_image and cropImage.
        view = Utils.findRequiredView(source, R.id.corp_text, "field 'corpText' and method 'onViewClicked'");
        target.corpText = Utils.castView(view, R.id.corp_text, "field 'corpText'", TextView.class);
        view_corp_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alpha_image, "field 'alphaImage' and method 'onViewClicked'");
        target.alphaImage = Utils.castView(view, R.id.alpha_image, "field 'alphaImage'", ImageView.class);
        view_alpha_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alpha_text, "field 'alphaText' and method 'onViewClicked'");
        target.alphaText = Utils.castView(view, R.id.alpha_text, "field 'alphaText'", TextView.class);
        view_alpha_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zoom_image, "field 'zoomImage' and method 'onViewClicked'");
        target.zoomImage = Utils.castView(view, R.id.zoom_image, "field 'zoomImage'", ImageView.class);
        view_zoom_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last lookup. If any earlier lookup throws, the fields and listeners set
        // before it stay in place and the later ones are never set.
        view = Utils.findRequiredView(source, R.id.zoom_text, "field 'zoomText' and method 'onViewClicked'");
        target.zoomText = Utils.castView(view, R.id.zoom_text, "field 'zoomText'", TextView.class);
        view_zoom_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BgSmallBottomView target = this.target;
        // The null check followed by clearing this.target makes unbind single-use: a second call
        // finds null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replaceImage = null;
        target.replaceText = null;
        target.cropImage = null;
        target.corpText = null;
        target.alphaImage = null;
        target.alphaText = null;
        target.zoomImage = null;
        target.zoomText = null;

        // Removing each listener drops the closure that captures the target, so taps after unbind
        // no longer call onViewClicked.
        view_replace_image.setOnClickListener(null);
        view_replace_image = null;
        view_replace_text.setOnClickListener(null);
        view_replace_text = null;
        view_crop_image.setOnClickListener(null);
        view_crop_image = null;
        view_corp_text.setOnClickListener(null);
        view_corp_text = null;
        view_alpha_image.setOnClickListener(null);
        view_alpha_image = null;
        view_alpha_text.setOnClickListener(null);
        view_alpha_text = null;
        view_zoom_image.setOnClickListener(null);
        view_zoom_image = null;
        view_zoom_text.setOnClickListener(null);
        view_zoom_text = null;
    }
}
