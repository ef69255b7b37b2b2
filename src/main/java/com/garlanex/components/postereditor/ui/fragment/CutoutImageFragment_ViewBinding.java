/*
 * ButterKnife binding for CutoutImageFragment. The constructor looks up the crop view, the overlay
 * view and the ratio bar in the inflated view and assigns them to the fragment's fields, and
 * unbind sets them back to null.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.common.imagecrop.CropView;
import com.garlanex.components.postereditor.ui.view.OverlayView;

public class CutoutImageFragment_ViewBinding implements Unbinder {
  private CutoutImageFragment target;

  @UiThread
  public CutoutImageFragment_ViewBinding(CutoutImageFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if a view is missing or has another type, and names the
    // field in the message.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'mCropView'", CropView.class);
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'mOverlayView'", OverlayView.class);
    target.mBottomRatioLayout = Utils.findRequiredView(source, R.id.horizontal_scroll_view, "field 'mBottomRatioLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CutoutImageFragment target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropView = null;
    target.mOverlayView = null;
    target.mBottomRatioLayout = null;
  }
}
