/*
 * Gives typed access to the icon and text views of the store_tab_item layout, with inflate and
 * bind factories that fill in DataBindingUtil's default component and delegate to ViewDataBinding.
 * The concrete subclass hands both views to the protected constructor, which keeps them in public
 * final fields.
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

public abstract class StoreTabItemBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.ImageView icon;
  @NonNull
  public final android.widget.TextView text;

  protected StoreTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView icon
      , android.widget.TextView text
      ) {
    // The count of observed local fields is passed on for the base class to size its listener
    // slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static StoreTabItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToParent returns a root that is not yet a child of parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreTabItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.store_tab_item, parent, attachToParent, component);
  }

  @NonNull
  public static StoreTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to a container itself.
    return ViewDataBinding
        .<StoreTabItemBinding>inflateInternal(inflater, R.layout.store_tab_item, null, false, component);
  }

  public static StoreTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from store_tab_item, the id used to choose the
    // binding class.
    return (StoreTabItemBinding)bind(component, view, R.layout.store_tab_item);
  }
}
