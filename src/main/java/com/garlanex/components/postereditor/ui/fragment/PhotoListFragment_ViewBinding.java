/*
 * Acts as the ButterKnife Unbinder for PhotoListFragment. The constructor finds each bound view in
 * the inflated source by id and assigns it to the matching fragment field, and unbind nulls those
 * fields again. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type,
 * and the field description passed in appears in that error.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.util.view.MakaGridView;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;

  public PhotoListFragment_ViewBinding(PhotoListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.photo_refresh_layout, "field 'mRefreshLayout'", MakaSwipeRefreshLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.photo_grid_view, "field 'mGridView'", MakaGridView.class);
    // Uses plain findRequiredView because mBackBtn is typed as View.
    target.mBackBtn = Utils.findRequiredView(source, R.id.iv_photo_list_back, "field 'mBackBtn'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_photo_list_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoListFragment target = this.target;
    // target is null once unbound, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, so fragment code must not use them after unbinding.
    target.mRefreshLayout = null;
    target.mGridView = null;
    target.mBackBtn = null;
    target.mTitleView = null;
  }
}
