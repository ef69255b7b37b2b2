/*
 * The one-argument constructor passes the window's decor view as the root, so the three lookups
 * search the whole window, and each view is written straight into the activity's field. unbind
 * sets the fields back to null and forgets the activity.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.store.ui.view.MakaToolbar;

/**
 * Binds the views of AnimationItemActivity and releases them again in unbind. The activity names
 * the refresh layout by its raw id (2931); this is the R id it stands for in
 * activity_animation_item.
 */
public class AnimationItemActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; the check in unbind relies on this.
     */
    private AnimationItemActivity target;

    public AnimationItemActivity_ViewBinding(AnimationItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AnimationItemActivity_ViewBinding(AnimationItemActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MakaToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The lookup throws if the id is missing or the view is not a SwipeRefreshLayout, and the
        // message names the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.animation_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }


    @Override
    public void unbind() {
        AnimationItemActivity target = this.target;
        // unbind may run only once. The second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
