/*
 * The constructor binds four fields, then attaches one debouncing click listener to each of four
 * views. Every listener calls onViewClicked with the tapped view, so the activity tells the views
 * apart by id. The four click views are kept here so unbind can remove their listeners after
 * clearing the fields.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.store.ui.view.MakaToolbar;

/**
 * Binds the views and the four row clicks for ImageGroupSettingActivity, and releases them again
 * in unbind.
 */
public class ImageGroupSettingActivity_ViewBinding implements Unbinder {

    private ImageGroupSettingActivity target;
    /**
     * Held only so unbind can remove the listeners; the activity never receives these references.
     */
    private View viewAutoChangeRow;
    private View viewAutoChange;
    private View viewChangeTime;
    private View viewChangeAnimation;

    public ImageGroupSettingActivity_ViewBinding(ImageGroupSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageGroupSettingActivity_ViewBinding(final ImageGroupSettingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MakaToolbar.class);
        View view = Utils.findRequiredView(source, R.id.rb_group_auto_change, "field 'mAutoChange' and method 'onViewClicked'");
        // castView checks that the view already found is a RadioButton, so one lookup serves both
        // the field and the click binding.
        target.mAutoChange = Utils.castView(view, R.id.rb_group_auto_change, "field 'mAutoChange'", RadioButton.class);
        viewAutoChange = view;
        target.mGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'mGroupTime'", TextView.class);
        target.mGroupAnimation = Utils.findRequiredViewAsType(source, R.id.tv_group_animation, "field 'mGroupAnimation'", TextView.class);
        // The rows have no fields, so their descriptions name only the method; that text appears
        // in the error if the id is missing.
        viewAutoChangeRow = Utils.findRequiredView(source, R.id.rl_group_auto_change, "method 'onViewClicked'");
        viewChangeTime = Utils.findRequiredView(source, R.id.rl_group_change_time, "method 'onViewClicked'");
        viewChangeAnimation = Utils.findRequiredView(source, R.id.rl_group_change_animation, "method 'onViewClicked'");

        // One debouncing listener each, as for every @OnClick id: a double tap cannot run
        // onViewClicked twice.
        for (View clickable : new View[]{viewAutoChangeRow, viewAutoChange, viewChangeTime, viewChangeAnimation}) {
            clickable.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // target is final so the listener can call it; this reference keeps the
                    // activity reachable from the views until unbind.
                    target.onViewClicked(v);
                }
            });
        }
    }


    @Override
    public void unbind() {
        ImageGroupSettingActivity target = this.target;
        // unbind may run only once. The second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAutoChange = null;
        target.mGroupTime = null;
        target.mGroupAnimation = null;
        // Removes the listeners so the views no longer hold a reference to the activity.
        viewAutoChangeRow.setOnClickListener(null);
        viewAutoChangeRow = null;
        viewAutoChange.setOnClickListener(null);
        viewAutoChange = null;
        viewChangeTime.setOnClickListener(null);
        viewChangeTime = null;
        viewChangeAnimation.setOnClickListener(null);
        viewChangeAnimation = null;
    }
}
