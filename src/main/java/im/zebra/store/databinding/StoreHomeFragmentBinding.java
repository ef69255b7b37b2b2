/*
 * Declares typed handles for the views of the store_home_fragment layout, the retryCallback and
 * model variables, and static entry points to inflate that layout or bind an existing view.
 * Besides plain views, it exposes loadingState, the binding of an included layout, so callers
 * reach that layout's views through that object. A concrete subclass must implement the two
 * setters, and the getters read back mRetryCallback and mModel.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import im.zebra.store.R;
import im.zebra.store.RetryCallback;
import im.zebra.store.home.FeedRootRecyclerView;
import im.zebra.store.home.HomeViewModel;

public abstract class StoreHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView createTitle;

  @NonNull
  public final RelativeLayout frameCreate;

  @NonNull
  public final LinearLayout frameCut;

  @NonNull
  public final RelativeLayout framePuzzle;

  /**
   * This is a nested binding, not a View. The included loading-state layout has its own binding
   * object, and its views and variables are reached through it.
   */
  @NonNull
  public final StoreLayoutLoadingStateBinding loadingState;

  @NonNull
  public final ShapeableImageView puzzleCreate;

  @NonNull
  public final ShapeableImageView puzzlePic;

  @NonNull
  public final TextView puzzleTitle;

  /**
   * Typed as FeedRootRecyclerView, so callers can use that subclass's members without a cast.
   */
  @NonNull
  public final FeedRootRecyclerView recycler;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSearch;

  /**
   * Null until a callback is set; the getter returns it as it is.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected HomeViewModel mModel;

  /**
   * Fifteen views and the included loading-state binding arrive already resolved. Each is stored
   * once in a final field.
   */
  protected StoreHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ConstraintLayout clHeader, TextView createTitle,
      RelativeLayout frameCreate, LinearLayout frameCut, RelativeLayout framePuzzle,
      StoreLayoutLoadingStateBinding loadingState, ShapeableImageView puzzleCreate,
      ShapeableImageView puzzlePic, TextView puzzleTitle, FeedRootRecyclerView recycler,
      TabLayout tabLayout, TextView tipContent, TextView tipTitle, Toolbar toolbar,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.clHeader = clHeader;
    this.createTitle = createTitle;
    this.frameCreate = frameCreate;
    this.frameCut = frameCut;
    this.framePuzzle = framePuzzle;
    this.loadingState = loadingState;
    this.puzzleCreate = puzzleCreate;
    this.puzzlePic = puzzlePic;
    this.puzzleTitle = puzzleTitle;
    this.recycler = recycler;
    this.tabLayout = tabLayout;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
    this.toolbar = toolbar;
    this.tvSearch = tvSearch;
  }

  /**
   * Left to the concrete binding, which decides how the new value reaches the views.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * The annotation allows a null model. What is shown in that case depends on the concrete
   * binding.
   */
  public abstract void setModel(@Nullable HomeViewModel model);

  @Nullable
  public HomeViewModel getModel() {
    return mModel;
  }

  /**
   * Forwards with DataBindingUtil's default component. attachToRoot decides whether the inflated
   * root is added to root.
   */
  @NonNull
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreHomeFragmentBinding>inflateInternal(inflater, R.layout.store_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated form that does the work. It inflates R.layout.store_home_fragment with no
   * parent, so the root is not attached.
   */
  @NonNull
  @Deprecated
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreHomeFragmentBinding>inflateInternal(inflater, R.layout.store_home_fragment, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view came from
   * store_home_fragment.
   */
  @NonNull
  public static StoreHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreHomeFragmentBinding)bind(component, view, R.layout.store_home_fragment);
  }
}
