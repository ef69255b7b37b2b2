/*
 * Exposes the pager and the bottom TabLayout of the store shell layout and provides inflate and
 * bind entry points for it. Each overload without a component fills in DataBindingUtil's default
 * component and defers to its deprecated counterpart, which calls inflateInternal or bind with
 * R.layout.store_activity. Since the layout has no variables, code reaches the views straight
 * through the public final fields.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.R;

/**
 * Binding for store_activity, the store shell: the pager of the three pages and the bottom tabs.
 * No variables.
 */
public abstract class StoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout bottom;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass passes 0 local fields, as nothing here is observed.
   */
  protected StoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout bottom, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.viewPager = viewPager;
  }

  @NonNull
  public static StoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the return value is still the
    // binding for the inflated layout.
    return ViewDataBinding.<StoreActivityBinding>inflateInternal(inflater, R.layout.store_activity, root, attachToRoot, component);
  }

  @NonNull
  public static StoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreActivityBinding>inflateInternal(inflater, R.layout.store_activity, null, false, component);
  }

  @NonNull
  public static StoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated store_activity view instead of inflating a new one.
    return (StoreActivityBinding)bind(component, view, R.layout.store_activity);
  }
}
