/*
 * Holds the views of the my-works layout and the MyWorkViewModel variable, and offers inflate and
 * bind entry points that resolve R.layout.store_activity_my_work. Overloads without a component
 * use DataBindingUtil's default component and delegate to the deprecated versions. setViewModel is
 * abstract; the subclass stores the model, marks it dirty and schedules a rebind that reads the
 * count of works from the model's works LiveData. getViewModel returns the stored field, null
 * until a model is set.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import im.zebra.store.R;
import im.zebra.store.user.mywork.MyWorkViewModel;

/**
 * Binding for store_activity_my_work: the works grid, the panel shown when there are none, and
 * the count of works ("共N个作品") read from viewModel.works.
 */
public abstract class StoreActivityMyWorkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoWork;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCreateWork;

  /**
   * Null is allowed; the count then falls back to 0 in the subclass.
   */
  @Bindable
  protected MyWorkViewModel mViewModel;

  /**
   * The subclass passes 1 local field, the works LiveData it observes.
   */
  protected StoreActivityMyWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoWork, RecyclerView rvWorks, TextView tvBack, TextView tvCreateWork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoWork = llNoWork;
    this.rvWorks = rvWorks;
    this.tvBack = tvBack;
    this.tvCreateWork = tvCreateWork;
  }

  /**
   * The binding also needs a lifecycle owner for changes of the works LiveData to reach it.
   */
  public abstract void setViewModel(@Nullable MyWorkViewModel viewModel);

  @Nullable
  public MyWorkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StoreActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreActivityMyWorkBinding>inflateInternal(inflater, R.layout.store_activity_my_work, root, attachToRoot, component);
  }

  @NonNull
  public static StoreActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the root itself, for example with
    // setContentView.
    return ViewDataBinding.<StoreActivityMyWorkBinding>inflateInternal(inflater, R.layout.store_activity_my_work, null, false, component);
  }

  @NonNull
  public static StoreActivityMyWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityMyWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreActivityMyWorkBinding)bind(component, view, R.layout.store_activity_my_work);
  }
}
