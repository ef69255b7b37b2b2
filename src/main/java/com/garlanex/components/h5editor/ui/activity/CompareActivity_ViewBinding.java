/*
 * Binds CompareActivity's toolbar, two layouts and two image views by id from a root view, and
 * sends clicks on both layouts to target.onClick through debouncing listeners. It keeps the two
 * clickable views so unbind can detach their listeners. unbind clears every bound field and may
 * run only once.
 */
package com.garlanex.components.h5editor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.store.ui.view.MakaToolbar;

public class CompareActivity_ViewBinding implements Unbinder {
  private CompareActivity target;

  private View view4ed2;

  private View view4ed0;

  @UiThread
  public CompareActivity_ViewBinding(CompareActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareActivity_ViewBinding(final CompareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the description
    // text names the field in the error.
    target.mMakaToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mMakaToolbar'", MakaToolbar.class);
    view = Utils.findRequiredView(source, R.id.layout_before, "field 'mLayoutBefore' and method 'onClick'");
    target.mLayoutBefore = Utils.castView(view, R.id.layout_before, "field 'mLayoutBefore'", RelativeLayout.class);
    view4ed2 = view;
    // The debouncing listener ignores further clicks until the one being handled has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_after, "field 'mLayoutAfter' and method 'onClick'");
    target.mLayoutAfter = Utils.castView(view, R.id.layout_after, "field 'mLayoutAfter'", RelativeLayout.class);
    view4ed0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageAfter = Utils.findRequiredViewAsType(source, R.id.image_after, "field 'mImageAfter'", ImageView.class);
    target.mImageBefore = Utils.findRequiredViewAsType(source, R.id.image_before, "field 'mImageBefore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMakaToolbar = null;
    target.mLayoutBefore = null;
    target.mLayoutAfter = null;
    target.mImageAfter = null;
    target.mImageBefore = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    view4ed2.setOnClickListener(null);
    view4ed2 = null;
    view4ed0.setOnClickListener(null);
    view4ed0 = null;
  }
}
