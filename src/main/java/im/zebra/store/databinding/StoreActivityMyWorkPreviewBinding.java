/*
 * Holds the views of the work preview layout as public final fields and offers inflate and bind
 * entry points for R.layout.store_activity_my_work_preview. Each overload without a component
 * supplies DataBindingUtil's default component and delegates to the deprecated overload, which
 * calls inflateInternal or ViewDataBinding.bind. The layout declares no variables, so the caller
 * sets the picture and click listeners on these fields itself.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.zebra.store.R;

/**
 * Binding for store_activity_my_work_preview: the work's picture and its actions (edit, download,
 * copy, WeChat chat and moments, delete). No variables.
 */
public abstract class StoreActivityMyWorkPreviewBinding extends ViewDataBinding {
  /**
   * Shows the work's picture; nothing in the binding loads it.
   */
  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvWechatConcat;

  @NonNull
  public final TextView tvWechatMoment;

  /**
   * Views arrive in alphabetical order of field name; a subclass must pass them in this order,
   * since seven are TextViews and a swap would still compile.
   */
  protected StoreActivityMyWorkPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPreview, TextView tvBack, TextView tvCopy, TextView tvDelete,
      TextView tvDownload, TextView tvEdit, TextView tvWechatConcat, TextView tvWechatMoment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreview = ivPreview;
    this.tvBack = tvBack;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvEdit = tvEdit;
    this.tvWechatConcat = tvWechatConcat;
    this.tvWechatMoment = tvWechatMoment;
  }

  @NonNull
  public static StoreActivityMyWorkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityMyWorkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false just lends its layout params to the inflated view.
    return ViewDataBinding.<StoreActivityMyWorkPreviewBinding>inflateInternal(inflater, R.layout.store_activity_my_work_preview, root, attachToRoot, component);
  }

  @NonNull
  public static StoreActivityMyWorkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityMyWorkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view has no layout params from a container until it is attached.
    return ViewDataBinding.<StoreActivityMyWorkPreviewBinding>inflateInternal(inflater, R.layout.store_activity_my_work_preview, null, false, component);
  }

  @NonNull
  public static StoreActivityMyWorkPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityMyWorkPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout rather than inflating again.
    return (StoreActivityMyWorkPreviewBinding)bind(component, view, R.layout.store_activity_my_work_preview);
  }
}
