/*
 * Connects a PictureCateFragment to its inflated layout. The constructor looks up the grid and the
 * swipe-refresh layout in the given root view and stores them in the fragment's fields, and unbind
 * clears them again. Each lookup throws an exception naming the field when the id is missing or
 * the view has another type.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

public class PictureCateFragment_ViewBinding implements Unbinder {
  private PictureCateFragment target;

  @UiThread
  public PictureCateFragment_ViewBinding(PictureCateFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", MakaSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureCateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mRefreshLayout = null;
  }
}
