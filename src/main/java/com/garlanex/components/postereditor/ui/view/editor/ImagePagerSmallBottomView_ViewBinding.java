/*
 * Wires the controls of an ImagePagerSmallBottomView. Five image and text pairs (replace, crop,
 * koutu, animation, link) are found, cast, stored on the target and given debouncing listeners
 * that pass the tapped view to onViewClicked. The hide ImageView is only stored and gets no
 * listener. The alpha_image and alpha_text views only get listeners and are not stored on the
 * target. The constructor does all of the binding. unbind runs once: it nulls the eleven target
 * fields and then detaches the twelve listeners using the view references kept here.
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
 * Binds replaceImage, replaceText, corpText, cropImage, koutuImage, koutuText, animationImage,
 * animationText, linkImage, linkText, hide by id; sends taps on alpha_image, alpha_text,
 * animation_image, animation_text, corp_text, crop_image, koutu_image, koutu_text, link_image,
 * link_text, replace_image, replace_text to onViewClicked.
 */
public class ImagePagerSmallBottomView_ViewBinding implements Unbinder {
    private ImagePagerSmallBottomView target;

    /**
     * There is one view_ field for each of the twelve clickable ids. For the two alpha views,
     * which have no field on the target, these fields are the only way unbind can reach them.
     */
    private View view_replace_image;

    private View view_replace_text;

    private View view_crop_image;

    private View view_corp_text;

    private View view_koutu_image;

    private View view_koutu_text;

    private View view_alpha_image;

    private View view_alpha_text;

    private View view_animation_image;

    private View view_animation_text;

    private View view_link_image;

    private View view_link_text;

    /**
     * With the target as the source, every lookup below searches the target's own hierarchy.
     */
    public ImagePagerSmallBottomView_ViewBinding(ImagePagerSmallBottomView target) {
        this(target, target);
    }

    public ImagePagerSmallBottomView_ViewBinding(final ImagePagerSmallBottomView target, View source) {
        this.target = target;

        View view;
        // A missing id throws IllegalStateException with a message naming the field and the
        // method, so the constructor fails before any later control is bound.
        view = Utils.findRequiredView(source, R.id.replace_image, "field 'replaceImage' and method 'onViewClicked'");
        target.replaceImage = Utils.castView(view, R.id.replace_image, "field 'replaceImage'", ImageView.class);
        view_replace_image = view;
        // Once a tap is accepted, the debouncing listener drops taps on any debounced view until
        // its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls the captured constructor parameter, so it does not depend on
                // this.target. Every control sends the tapped view to the same onViewClicked, and
                // that method tells the controls apart by that view.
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
        // Here corp_text is bound before crop_image, the reverse of the order in
        // BgSmallBottomView's binding. The order only decides which missing id gets reported
        // first.
        view = Utils.findRequiredView(source, R.id.corp_text, "field 'corpText' and method 'onViewClicked'");
        target.corpText = Utils.castView(view, R.id.corp_text, "field 'corpText'", TextView.class);
        view_corp_text = view;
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
        // koutu_image and koutu_text follow the same find, cast, store and listen steps. A view of
        // the wrong type under either id makes castView throw.
        view = Utils.findRequiredView(source, R.id.koutu_image, "field 'koutuImage' and method 'onViewClicked'");
        target.koutuImage = Utils.castView(view, R.id.koutu_image, "field 'koutuImage'", ImageView.class);
        view_koutu_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.koutu_text, "field 'koutuText' and method 'onViewClicked'");
        target.koutuText = Utils.castView(view, R.id.koutu_text, "field 'koutuText'", TextView.class);
        view_koutu_text = view;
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
        view = Utils.findRequiredView(source, R.id.link_text, "field 'linkText' and method 'onViewClicked'");
        target.linkText = Utils.castView(view, R.id.link_text, "field 'linkText'", TextView.class);
        view_link_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // hide is required and must be an ImageView, but it gets no listener, so this binding does
        // not forward taps on it.
        target.hide = Utils.findRequiredViewAsType(source, R.id.hide, "field 'hide'", ImageView.class);
        // The message names only the method because no target field receives this view;
        // view_alpha_image is the only reference to it.
        view = Utils.findRequiredView(source, R.id.alpha_image, "method 'onViewClicked'");
        view_alpha_image = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // alpha_text gets the same treatment: a listener and no target field, so the target cannot
        // reach this view through any field set here.
        view = Utils.findRequiredView(source, R.id.alpha_text, "method 'onViewClicked'");
        view_alpha_text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImagePagerSmallBottomView target = this.target;
        // The check and the immediate clear make a second unbind throw IllegalStateException
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replaceImage = null;
        target.replaceText = null;
        target.corpText = null;
        target.cropImage = null;
        target.koutuImage = null;
        target.koutuText = null;
        target.animationImage = null;
        target.animationText = null;
        target.linkImage = null;
        target.linkText = null;
        // hide has no listener, so it appears only in this field-clearing block and not in the
        // listener removal below.
        target.hide = null;

        // Detaching all twelve listeners, including the two alpha ones, drops the closures that
        // hold the target. After this, taps no longer call onViewClicked.
        view_replace_image.setOnClickListener(null);
        view_replace_image = null;
        view_replace_text.setOnClickListener(null);
        view_replace_text = null;
        view_crop_image.setOnClickListener(null);
        view_crop_image = null;
        view_corp_text.setOnClickListener(null);
        view_corp_text = null;
        view_koutu_image.setOnClickListener(null);
        view_koutu_image = null;
        view_koutu_text.setOnClickListener(null);
        view_koutu_text = null;
        view_alpha_image.setOnClickListener(null);
        view_alpha_image = null;
        view_alpha_text.setOnClickListener(null);
        view_alpha_text = null;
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
