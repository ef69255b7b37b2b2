/*
 * The constructor looks up five views under source and writes them straight into the fragment's
 * fields, so those fields must be visible from this package. unbind sets every field back to null
 * and forgets the fragment. Once unbind has been called, the fragment holds no views from this
 * binding.
 */
package com.garlanex.components.h5editor.editor.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.widget.RuleView;

/**
 * Binds the views of PageDurationDialogFragment and releases them again in unbind.
 */
public class PageDurationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that are already released.
   */
  private PageDurationDialogFragment target;

  public PageDurationDialogFragment_ViewBinding(PageDurationDialogFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a wrong view type throws here instead of leaving
    // the field null.
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RuleView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageView.class);
    target.textsize = Utils.findRequiredViewAsType(source, R.id.textsize, "field 'textsize'", TextView.class);
    // cover is stored as a plain View, so no cast is checked for it.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  @Override
  public void unbind() {
    PageDurationDialogFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.progress = null;
    target.done = null;
    target.textsize = null;
    target.cover = null;
  }
}
