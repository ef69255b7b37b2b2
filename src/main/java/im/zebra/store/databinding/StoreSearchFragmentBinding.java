/*
 * Gives typed access to the single RecyclerView of the store_search_fragment layout, with inflate
 * and bind factories that default the binding component and delegate to ViewDataBinding. The
 * concrete subclass passes the located recycler through the protected constructor.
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

public abstract class StoreSearchFragmentBinding extends ViewDataBinding {

  // views
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  protected StoreSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.recyclerview.widget.RecyclerView recycler
      ) {
    // The local field count goes straight to the base class, which sizes its observer slots from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static StoreSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the root detached while still using parent for layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.store_search_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static StoreSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root has no layout parameters from a container until the caller
    // attaches it.
    return ViewDataBinding
        .<StoreSearchFragmentBinding>inflateInternal(inflater, R.layout.store_search_fragment, null, false, component);
  }

  public static StoreSearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreSearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from store_search_fragment for the cast to hold, since the lookup selects the
    // binding by that layout id.
    return (StoreSearchFragmentBinding)bind(component, view, R.layout.store_search_fragment);
  }
}
