/*
 * Gives typed access to the puzzle screen's views and offers two ways to get a binding: inflate a
 * new view tree from the layout, or bind to a tree that is already inflated. A subclass such as
 * StoreActivityPuzzleBindingImpl fills the fields through the protected constructor.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.R;

/**
 * Binding for store_activity_puzzle: the back button, one tab per puzzle floor and their pager.
 * No variables.
 */
public abstract class StoreActivityPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only subclasses call this. The three views are set once here and never change, and
   * _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected StoreActivityPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView tvBack, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvBack = tvBack;
    this.viewPager = viewPager;
  }

  @NonNull
  public static StoreActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true the new tree is
    // added to root; otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreActivityPuzzleBinding>inflateInternal(inflater, R.layout.store_activity_puzzle, root, attachToRoot, component);
  }

  @NonNull
  public static StoreActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new tree is detached and gets no layout params from a parent
    // until it is added somewhere.
    return ViewDataBinding.<StoreActivityPuzzleBinding>inflateInternal(inflater, R.layout.store_activity_puzzle, null, false, component);
  }

  @NonNull
  public static StoreActivityPuzzleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from store_activity_puzzle. The result is cast
    // to this type.
    return (StoreActivityPuzzleBinding)bind(component, view, R.layout.store_activity_puzzle);
  }
}
