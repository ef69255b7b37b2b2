/*
 * Holds typed references to the views of the store_search_activity layout and offers factory
 * methods that inflate or bind that layout. Each overload without a component fills in
 * DataBindingUtil's default component and delegates to its deprecated twin, which calls
 * ViewDataBinding.inflateInternal or the base bind lookup. A concrete subclass supplies the views
 * through the protected constructor, which stores them in public final fields.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.zebra.store.R;

public abstract class StoreSearchActivityBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.EditText etSearch;
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.ImageView ivClear;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView tvCancel;

  protected StoreSearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.EditText etSearch
      , android.widget.FrameLayout fragmentContainer
      , android.widget.ImageView ivBack
      , android.widget.ImageView ivClear
      , androidx.appcompat.widget.Toolbar toolbar
      , android.widget.TextView tvCancel
      ) {
    // _localFieldCount is how many observable fields the concrete binding will watch; it sizes the
    // base class's listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static StoreSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout parameters and the root is not added
    // to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.store_search_activity, parent, attachToParent, component);
  }

  @NonNull
  public static StoreSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the root gets no parent layout parameters and the caller must add
    // it somewhere.
    return ViewDataBinding
        .<StoreSearchActivityBinding>inflateInternal(inflater, R.layout.store_search_activity, null, false, component);
  }

  public static StoreSearchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from store_search_activity, the layout id the
    // base lookup uses to pick the binding class.
    return (StoreSearchActivityBinding)bind(component, view, R.layout.store_search_activity);
  }
}
