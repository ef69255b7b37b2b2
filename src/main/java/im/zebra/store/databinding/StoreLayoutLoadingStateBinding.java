package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Loading-state overlay binding. Which of its views are visible is derived from one Resource
 * together with a retry callback.
 */
public abstract class StoreLayoutLoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retry;

  /**
   * The Resource is raw (untyped) because the overlay reads only its state, its data nullness and
   * its error message.
   */
  @Bindable
  protected maka.components.network.response.Resource mResource;

  @Bindable
  protected im.zebra.store.RetryCallback mCallback;

  protected StoreLayoutLoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorMsg, FrameLayout loadingRoot, ProgressBar progressBar, Button retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMsg = errorMsg;
    this.loadingRoot = loadingRoot;
    this.progressBar = progressBar;
    this.retry = retry;
  }

  /**
   * Implementations mark the resource dirty and request a rebind. The getter returns the last
   * value set, which may be null.
   */
  public abstract void setResource(@Nullable maka.components.network.response.Resource Resource);

  @Nullable
  public maka.components.network.response.Resource getResource() {
    return mResource;
  }

  /**
   * The callback is invoked when retry is clicked. Null is allowed, and a click then does nothing.
   */
  public abstract void setCallback(@Nullable im.zebra.store.RetryCallback Callback);

  @Nullable
  public im.zebra.store.RetryCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static StoreLayoutLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step instantiation
   * together with two-step databinding from the pre-inflated View.
   */
  @Deprecated
  @NonNull
  public static StoreLayoutLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreLayoutLoadingStateBinding>inflateInternal(inflater, im.zebra.store.R.layout.store_layout_loading_state, root, attachToRoot, component);
  }

  @NonNull
  public static StoreLayoutLoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step instantiation
   * together with two-step databinding from the pre-inflated View.
   */
  @Deprecated
  @NonNull
  public static StoreLayoutLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<StoreLayoutLoadingStateBinding>inflateInternal(inflater, im.zebra.store.R.layout.store_layout_loading_state, null, false, component);
  }

  public static StoreLayoutLoadingStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step binding
   * together with two-step databinding to the pre-inflated View.
   */
  @Deprecated
  public static StoreLayoutLoadingStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the store_layout_loading_state layout.
    return (StoreLayoutLoadingStateBinding)bind(component, view, im.zebra.store.R.layout.store_layout_loading_state);
  }
}
