/*
 * Declares the typed view handles and the two bindable variables for the store_classify_fragment
 * layout, plus static entry points that either inflate that layout or wrap a view that is already
 * inflated. Each inflate and bind overload without a component argument forwards to its deprecated
 * twin, passing DataBindingUtil's default component. The views are fixed when the binding is
 * built. The retryCallback and model variables are set later through the abstract setters and read
 * back through the getters.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import im.zebra.store.R;
import im.zebra.store.RetryCallback;
import im.zebra.store.classify.ClassifyViewModel;

public abstract class StoreClassifyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSearch;

  /**
   * Holds whatever the last setRetryCallback call stored, and null means no callback is set.
   * Subclasses write this field; the getter only reads it.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected ClassifyViewModel mModel;

  /**
   * The views arrive already resolved from the layout and are stored in final fields, so the same
   * objects are returned for the binding's whole life. _localFieldCount is passed straight to the
   * base class.
   */
  protected StoreClassifyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout indicator, RecyclerView recycler, ScrollView scroller, Toolbar toolbar,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.recycler = recycler;
    this.scroller = scroller;
    this.toolbar = toolbar;
    this.tvSearch = tvSearch;
  }

  /**
   * Left to the concrete binding, which stores the value in mRetryCallback and requests a rebind.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setModel(@Nullable ClassifyViewModel model);

  @Nullable
  public ClassifyViewModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot false, root is used only for layout params. With true, the inflated root
   * view is added to root.
   */
  @NonNull
  public static StoreClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreClassifyFragmentBinding>inflateInternal(inflater, R.layout.store_classify_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to place the returned root
   * view itself.
   */
  @NonNull
  public static StoreClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreClassifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreClassifyFragmentBinding>inflateInternal(inflater, R.layout.store_classify_fragment, null, false, component);
  }

  @NonNull
  public static StoreClassifyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating a new one. The cast assumes the view was inflated
   * from store_classify_fragment.
   */
  @NonNull
  @Deprecated
  public static StoreClassifyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreClassifyFragmentBinding)bind(component, view, R.layout.store_classify_fragment);
  }
}
