/*
 * Declares the typed view references and two bindable variables, a User and a WorkViewModel, for
 * the store_mine_fragment layout, plus static factories that inflate or bind that layout. Views
 * arrive already resolved through the protected constructor and are kept in final fields, so an
 * instance stays tied to one view tree. The setters are abstract, so a concrete subclass decides
 * how a new value marks the binding dirty; the getters return the protected fields such a subclass
 * writes. Every factory path ends in the store_mine_fragment resource, using the default
 * DataBindingComponent unless one is passed.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import im.zebra.store.work.data.WorkViewModel;
import im.zebra.user.data.User;

public abstract class StoreMineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final Layer lyRestWool;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvGetWool;

  @NonNull
  public final TextView tvHasWork;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvNickDesc;

  @NonNull
  public final TextView tvNoWork;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumDesc;

  @NonNull
  public final TextView tvNumEnd;

  @NonNull
  public final TextView tvSuggest;

  @NonNull
  public final TextView tvWoolState;

  @NonNull
  public final TextView tvWorkNum;

  @Bindable
  protected User mUser;

  @Bindable
  protected WorkViewModel mWorkViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * views are stored exactly as passed, so a subclass must supply them in this parameter order.
   */
  protected StoreMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView ivAvatar, Layer lyRestWool, RecyclerView rvWorks, TextView tvAbout,
      TextView tvGetWool, TextView tvHasWork, TextView tvNick, TextView tvNickDesc,
      TextView tvNoWork, TextView tvNum, TextView tvNumDesc, TextView tvNumEnd, TextView tvSuggest,
      TextView tvWoolState, TextView tvWorkNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.lyRestWool = lyRestWool;
    this.rvWorks = rvWorks;
    this.tvAbout = tvAbout;
    this.tvGetWool = tvGetWool;
    this.tvHasWork = tvHasWork;
    this.tvNick = tvNick;
    this.tvNickDesc = tvNickDesc;
    this.tvNoWork = tvNoWork;
    this.tvNum = tvNum;
    this.tvNumDesc = tvNumDesc;
    this.tvNumEnd = tvNumEnd;
    this.tvSuggest = tvSuggest;
    this.tvWoolState = tvWoolState;
    this.tvWorkNum = tvWorkNum;
  }

  public abstract void setUser(@Nullable User User);

  @Nullable
  public User getUser() {
    return mUser;
  }

  public abstract void setWorkViewModel(@Nullable WorkViewModel WorkViewModel);

  @Nullable
  public WorkViewModel getWorkViewModel() {
    return mWorkViewModel;
  }

  @NonNull
  public static StoreMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step instantiation
   * together with two-step databinding from the pre-inflated View.
   */
  @Deprecated
  @NonNull
  public static StoreMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreMineFragmentBinding>inflateInternal(inflater, im.zebra.store.R.layout.store_mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StoreMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step instantiation
   * together with two-step databinding from the pre-inflated View.
   */
  @Deprecated
  @NonNull
  public static StoreMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreMineFragmentBinding>inflateInternal(inflater, im.zebra.store.R.layout.store_mine_fragment, null, false, component);
  }

  public static StoreMineFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from store_mine_fragment; the default component is looked up on
    // each call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is not for direct use, but only to provide an ability for one-step binding
   * together with two-step databinding to the pre-inflated View.
   */
  @Deprecated
  public static StoreMineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for store_mine_fragment.
    return (StoreMineFragmentBinding)bind(component, view, im.zebra.store.R.layout.store_mine_fragment);
  }
}
