/*
 * Gives typed access to the five views of the store_floor_activity layout, which has no bindable
 * variables, and offers static ways to inflate that layout or wrap an existing view. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which do
 * the work.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.zebra.store.R;

public abstract class StoreFloorActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are resolved before this runs and kept in final fields. _localFieldCount is passed
   * straight to the base class.
   */
  protected StoreFloorActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, ImageView ivBack, ImageView ivSearch, Toolbar toolbar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, the parent is used only for layout params. With true, the inflated
   * root is added to it.
   */
  @NonNull
  public static StoreFloorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreFloorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreFloorActivityBinding>inflateInternal(inflater, R.layout.store_floor_activity, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller has to attach the returned root view itself.
   */
  @NonNull
  public static StoreFloorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreFloorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreFloorActivityBinding>inflateInternal(inflater, R.layout.store_floor_activity, null, false, component);
  }

  @NonNull
  public static StoreFloorActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not inflate anything. The cast relies on the view having been inflated from
   * store_floor_activity.
   */
  @NonNull
  @Deprecated
  public static StoreFloorActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreFloorActivityBinding)bind(component, view, R.layout.store_floor_activity);
  }
}
