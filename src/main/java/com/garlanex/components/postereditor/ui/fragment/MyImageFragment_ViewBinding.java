/*
 * Acts as the ButterKnife Unbinder for MyImageFragment. The constructor looks up each bound id in
 * the inflated source view and stores the result in the matching fragment field, and unbind sets
 * those fields back to null. Utils.findRequiredViewAsType fails when a view is missing or has the
 * wrong type, and the field description passed in names the field in that error.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.store.ui.view.recyclerview.LoadRecyclerView;
import com.garlanex.components.view.homepage.MakaSwipeRefreshLayout;

public class MyImageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  private MyImageFragment target;

  public MyImageFragment_ViewBinding(MyImageFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.image_library_refresh, "field 'mRefreshLayout'", MakaSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_library_list, "field 'mRecyclerView'", LoadRecyclerView.class);
    // Uses plain findRequiredView because this field is typed as View.
    target.mRlCollectionDeleteLayout = Utils.findRequiredView(source, R.id.rl_collection_delete_layout, "field 'mRlCollectionDeleteLayout'");
    target.mTvCollectionDelete = Utils.findRequiredViewAsType(source, R.id.tv_collection_delete, "field 'mTvCollectionDelete'", TextView.class);
    target.mTvCollectionChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_choose_num, "field 'mTvCollectionChooseNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view references, so code that runs later must not use these
    // fields.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mRlCollectionDeleteLayout = null;
    target.mTvCollectionDelete = null;
    target.mTvCollectionChooseNum = null;
  }
}
