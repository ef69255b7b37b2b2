package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the home tab item layout, which holds only a single text view.
 */
public abstract class StoreHomeTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * _localFieldCount is the number of observable fields the concrete binding tracks, and it is
   * passed straight to ViewDataBinding.
   */
  protected StoreHomeTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static StoreHomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so any binding adapters registered there
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step instantiation
   * together with two-step databinding from the pre-inflated View.
   */
  @Deprecated
  @NonNull
  public static StoreHomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<StoreHomeTabItemBinding>inflateInternal(inflater, im.zebra.store.R.layout.store_home_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static StoreHomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step instantiation
   * together with two-step databinding from the pre-inflated View.
   */
  @Deprecated
  @NonNull
  public static StoreHomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params until it is added
    // somewhere.
    return ViewDataBinding.<StoreHomeTabItemBinding>inflateInternal(inflater, im.zebra.store.R.layout.store_home_tab_item, null, false, component);
  }

  public static StoreHomeTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step binding
   * together with two-step databinding to the pre-inflated View.
   */
  @Deprecated
  public static StoreHomeTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from store_home_tab_item. A view from another layout
    // does not yield this binding type.
    return (StoreHomeTabItemBinding)bind(component, view, im.zebra.store.R.layout.store_home_tab_item);
  }
}
