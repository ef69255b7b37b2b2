/*
 * Fills the activity's four bound view fields by id and clears them again on unbind. Each lookup
 * goes through findRequiredViewAsType, which fails when the id is missing from the view tree or
 * the view has a different type.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.store.ui.view.MakaToolbar;

public class LinkButtonSettingActivity_ViewBinding implements Unbinder {
    private LinkButtonSettingActivity target;

    public LinkButtonSettingActivity_ViewBinding(LinkButtonSettingActivity target) {
        // Looks the views up under the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LinkButtonSettingActivity_ViewBinding(LinkButtonSettingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MakaToolbar.class);
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mContentTitle'", TextView.class);
        target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.et_content_edit, "field 'mContentEdit'", EditText.class);
        target.mTextEdit = Utils.findRequiredViewAsType(source, R.id.et_text_edit, "field 'mTextEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        LinkButtonSettingActivity target = this.target;
        // A second unbind is refused; target is cleared before the fields, so the binding cannot
        // be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mContentTitle = null;
        target.mContentEdit = null;
        target.mTextEdit = null;
    }
}
