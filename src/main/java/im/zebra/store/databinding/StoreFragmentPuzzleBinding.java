/*
 * Holds the single RecyclerView of the store_fragment_puzzle layout and the static inflate and
 * bind entry points for it. Overloads without a component argument forward to the deprecated ones
 * with the default component, and those load R.layout.store_fragment_puzzle.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import im.zebra.store.R;

public abstract class StoreFragmentPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * The recycler is supplied already resolved and never changes afterwards.
   */
  protected StoreFragmentPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  /**
   * Same as the four-argument form, using DataBindingUtil's default component.
   */
  @NonNull
  public static StoreFragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreFragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreFragmentPuzzleBinding>inflateInternal(inflater, R.layout.store_fragment_puzzle, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller places the returned root.
   */
  @NonNull
  public static StoreFragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreFragmentPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreFragmentPuzzleBinding>inflateInternal(inflater, R.layout.store_fragment_puzzle, null, false, component);
  }

  @NonNull
  public static StoreFragmentPuzzleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view of this layout rather than inflating, and casts the result of the
   * base bind call.
   */
  @NonNull
  @Deprecated
  public static StoreFragmentPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreFragmentPuzzleBinding)bind(component, view, R.layout.store_fragment_puzzle);
  }
}
