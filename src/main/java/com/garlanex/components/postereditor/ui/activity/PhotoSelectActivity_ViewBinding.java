/*
 * Connects PhotoSelectActivity to its layout through ButterKnife. The constructor finds each
 * required view in source, stores four of them in the activity's fields, and routes five taps to
 * the activity's single onClick, which tells them apart by the view passed in. unbind undoes this
 * once, clearing the fields and listeners so the views no longer reach the activity; a second
 * unbind throws. The clickable views are kept in fields of their own because unbind still needs
 * them after the activity's references are cleared.
 */
package com.garlanex.components.postereditor.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.view.createproject.view.MakaViewPager;

/**
 * Binds mViewPager, mIndicator, mTvPhotoSelectEditor, mFlPhotoSelectEditor by id; sends taps on
 * fl_photo_select_editor, iv_photo_select_back, tv_photo_library, tv_photo_mobile, tv_photo_user
 * to onClick.
 */
public class PhotoSelectActivity_ViewBinding implements Unbinder {
    private PhotoSelectActivity target;

    /**
     * Kept only so unbind can detach the listener; the back button and the three source tabs have
     * no field in the activity.
     */
    private View view_iv_photo_select_back;

    private View view_tv_photo_mobile;

    private View view_tv_photo_user;

    private View view_tv_photo_library;

    private View view_fl_photo_select_editor;

    public PhotoSelectActivity_ViewBinding(PhotoSelectActivity target) {
        // Looks the views up in the whole window, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoSelectActivity_ViewBinding(final PhotoSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MakaViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", LinearLayout.class);
        target.mTvPhotoSelectEditor = Utils.findRequiredViewAsType(source, R.id.tv_photo_select_editor, "field 'mTvPhotoSelectEditor'", TextView.class);
        // One lookup serves both the field and the click binding, so fl_photo_select_editor is
        // searched for only once.
        view = Utils.findRequiredView(source, R.id.fl_photo_select_editor, "field 'mFlPhotoSelectEditor' and method 'onClick'");
        target.mFlPhotoSelectEditor = Utils.castView(view, R.id.fl_photo_select_editor, "field 'mFlPhotoSelectEditor'", View.class);
        view_fl_photo_select_editor = view;
        // Debounced: a rapid burst of taps reaches onClick as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo_select_back, "method 'onClick'");
        view_iv_photo_select_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo_mobile, "method 'onClick'");
        view_tv_photo_mobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo_user, "method 'onClick'");
        view_tv_photo_user = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo_library, "method 'onClick'");
        view_tv_photo_library = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoSelectActivity target = this.target;
        // Stops a second unbind, which would otherwise fail on the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard trips on a later call even if the rest of
        // this unbind throws.
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.mTvPhotoSelectEditor = null;
        target.mFlPhotoSelectEditor = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer reference it.
        view_iv_photo_select_back.setOnClickListener(null);
        view_iv_photo_select_back = null;
        view_tv_photo_mobile.setOnClickListener(null);
        view_tv_photo_mobile = null;
        view_tv_photo_user.setOnClickListener(null);
        view_tv_photo_user = null;
        view_tv_photo_library.setOnClickListener(null);
        view_tv_photo_library = null;
        view_fl_photo_select_editor.setOnClickListener(null);
        view_fl_photo_select_editor = null;
    }
}
