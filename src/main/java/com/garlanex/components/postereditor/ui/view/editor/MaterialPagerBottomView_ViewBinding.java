/*
 * Wires eight controls of a MaterialPagerBottomView: replace_image, replace_text, color_image,
 * corp_text, and the animation and link image and text pairs. Each is found by id, cast, stored on
 * the target and given a debouncing listener that passes the tapped view to onViewClicked. The
 * constructor does all of the binding. unbind runs once: it clears the eight target fields and
 * then detaches the eight listeners through the view references kept in this object.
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
 * Binds replaceImage, replaceText, colorImage, corpText, animationImage, animationText, linkImage,
 * linkText by id; sends taps on animation_image, animation_text, color_image, corp_text,
 * link_image, link_text, replace_image, replace_text to onViewClicked.
 */
public class MaterialPagerBottomView_ViewBinding implements Unbinder {
    private MaterialPagerBottomView target;

    /**
     * These fields keep each clickable view so unbind can still remove its listener after the
     * target's fields have been cleared.
     */
    private View view_replace_image;

    private View view_replace_text;

    private View view_color_image;

    private View view_corp_text;

    private View view_animation_image;

    private View view_animation_text;

    private View view_link_image;

    private View view_link_text;

    /**
     * The target doubles as the source, so all eight ids must be inside the target's own
     * hierarchy.
     */
    public MaterialPagerBottomView_ViewBinding(MaterialPagerBottomView target) {
        this(target, target);
    }

    public MaterialPagerBottomView_ViewBinding(final MaterialPagerBottomView target, View source) {
        this.target = target;

        View view;
        // A missing id throws IllegalStateException naming the field and the method. A view that
        // is not an ImageView makes castView throw IllegalStateException.
        view = Utils.findRequiredView(source, R.id.replace_image, "field 'replaceImage' and method 'onViewClicked'");
        target.replaceImage = Utils.castView(view, R.id.replace_image, "field 'replaceImage'", ImageView.class);
        view_replace_image = view;
        // Once a tap is accepted, further taps on any debounced view are dropped until this
        // listener's posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls through the captured parameter, so it does not depend on
                // this.target, which unbind sets to null.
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
        // This binding uses color_image where the other pager bindings use crop_image, but it
        // still uses corp_text for a text control.
        view = Utils.findRequiredView(source, R.id.color_image, "field 'colorImage' and method 'onViewClicked'");
        target.colorImage = Utils.castView(view, R.id.color_image, "field 'colorImage'", ImageView.class);
        view_color_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.corp_text, "field 'corpText' and method 'onViewClicked'");
        target.corpText = Utils.castView(view, R.id.corp_text, "field 'corpText'", TextView.class);
        view_corp_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.animation_image, "field 'animationImage' and method 'onViewClicked'");
        target.animationImage = Utils.castView(view, R.id.animation_image, "field 'animationImage'", ImageView.class);
        view_animation_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.animation_text, "field 'animationText' and method 'onViewClicked'");
        target.animationText = Utils.castView(view, R.id.animation_text, "field 'animationText'", TextView.class);
        view_animation_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.link_image, "field 'linkImage' and method 'onViewClicked'");
        target.linkImage = Utils.castView(view, R.id.link_image, "field 'linkImage'", ImageView.class);
        view_link_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If any lookup throws, the earlier fields and listeners stay set and the later ones never
        // are. The constructor then returns no object whose unbind could clear them.
        view = Utils.findRequiredView(source, R.id.link_text, "field 'linkText' and method 'onViewClicked'");
        target.linkText = Utils.castView(view, R.id.link_text, "field 'linkText'", TextView.class);
        view_link_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MaterialPagerBottomView target = this.target;
        // A second call throws, because the first call clears this.target before any other step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, any target code that reads these fields after unbind gets null.
        target.replaceImage = null;
        target.replaceText = null;
        target.colorImage = null;
        target.corpText = null;
        target.animationImage = null;
        target.animationText = null;
        target.linkImage = null;
        target.linkText = null;

        // Removing the listeners drops their closures over the target, so taps after unbind no
        // longer reach onViewClicked.
        view_replace_image.setOnClickListener(null);
        view_replace_image = null;
        view_replace_text.setOnClickListener(null);
        view_replace_text = null;
        view_color_image.setOnClickListener(null);
        view_color_image = null;
        view_corp_text.setOnClickListener(null);
        view_corp_text = null;
        view_animation_image.setOnClickListener(null);
        view_animation_image = null;
        view_animation_text.setOnClickListener(null);
        view_animation_text = null;
        view_link_image.setOnClickListener(null);
        view_link_image = null;
        view_link_text.setOnClickListener(null);
        view_link_text = null;
    }
}
