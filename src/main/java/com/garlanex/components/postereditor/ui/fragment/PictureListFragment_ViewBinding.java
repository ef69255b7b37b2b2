/*
 * Connects a PictureListFragment to its inflated layout by looking up the grid, the swipe-refresh
 * layout, the toolbar's left button and the title view in the given root. It stores them in the
 * fragment's fields. Each lookup throws, naming the field, when its id is missing or a typed view
 * has another class.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

public class PictureListFragment_ViewBinding implements Unbinder {
  private PictureListFragment target;

  @UiThread
  public PictureListFragment_ViewBinding(PictureListFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", MakaSwipeRefreshLayout.class);
    target.mToolbarLeft = Utils.findRequiredView(source, R.id.rl_toolbar_left, "field 'mToolbarLeft'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListFragment target = this.target;
    // A second unbind fails here because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mRefreshLayout = null;
    target.mToolbarLeft = null;
    target.mTitleView = null;
  }
}
