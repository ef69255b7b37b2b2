/*
 * Connects a SaveBottomDialogFragment to its inflated layout. The constructor finds the title and
 * tip texts, the progress view and the cancel button in the given root and stores them in the
 * fragment's fields, and unbind sets them back to null. A missing id or a view of another class
 * makes the lookup throw with the field named in the message.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.video.view.BlueProgressView;

public class SaveBottomDialogFragment_ViewBinding implements Unbinder {
  private SaveBottomDialogFragment target;

  @UiThread
  public SaveBottomDialogFragment_ViewBinding(SaveBottomDialogFragment target, View source) {
    this.target = target;

    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tvProgressTitle'", TextView.class);
    target.tvProgressTip = Utils.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tvProgressTip'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", BlueProgressView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgressTitle = null;
    target.tvProgressTip = null;
    target.pbProgress = null;
    target.cancel = null;
  }
}
