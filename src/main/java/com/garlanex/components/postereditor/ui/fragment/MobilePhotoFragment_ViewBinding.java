/*
 * Binds lv_photo_list from the inflated view into the fragment's mListView and fails if that view
 * is absent. unbind sets the field back to null and throws if it is called a second time.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;

public class MobilePhotoFragment_ViewBinding implements Unbinder {
  private MobilePhotoFragment target;

  public MobilePhotoFragment_ViewBinding(MobilePhotoFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_photo_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MobilePhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
