/*
 * Binds the views and delete click of ImageGroupActivity to its fields and handler, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search, and every view lookup is required. The delete view is kept so unbind can remove its
 * click listener.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.store.ui.view.MakaToolbar;

public class ImageGroupActivity_ViewBinding implements Unbinder {

    private ImageGroupActivity target;
    private View view;

    public ImageGroupActivity_ViewBinding(ImageGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageGroupActivity_ViewBinding(final ImageGroupActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", MakaToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_group, "field 'mRecyclerView'", RecyclerView.class);
        target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.rl_delete_layout, "field 'mDeleteLayout'", RelativeLayout.class);
        // The delete view fills the mDelete field and also carries the click handler, so it is
        // looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDelete' and method 'onClick'");
        target.mDelete = Utils.castView(view, R.id.tv_delete, "field 'mDelete'", TextView.class);
        this.view = view;
        // The debouncing listener passes the click to the activity's onClick, which checks the
        // view id before deleting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_choose_num, "field 'mChooseNum'", TextView.class);
    }


    @Override
    public void unbind() {
        ImageGroupActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mDeleteLayout = null;
        target.mDelete = null;
        target.mChooseNum = null;
        // Removes the delete listener so the view no longer calls into the activity.
        this.view.setOnClickListener(null);
        this.view = null;
    }
}
