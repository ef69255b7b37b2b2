/*
 * Holds the views of the about layout and the isLogin flag, and offers inflate and bind entry
 * points. The overloads without a component fetch DataBindingUtil's default component and delegate
 * to the deprecated overload, which calls inflateInternal with the layout id; bind works the same
 * way on an existing view. setIsLogin is abstract: the subclass stores the flag, marks it dirty
 * and schedules a rebind, while getIsLogin just reads the field.
 */
package im.zebra.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.zebra.store.R;

/**
 * Binding for store_activity_about: version, agreements and the logout button, which shows only
 * while isLogin is true.
 */
public abstract class StoreActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button btLogout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Set by setIsLogin in StoreActivityAboutBindingImpl, which also marks it dirty; writing the
   * field directly would skip the rebind.
   */
  @Bindable
  protected boolean mIsLogin;

  /**
   * _localFieldCount is the number of observed observables; the subclass passes 0 because isLogin
   * is a plain boolean.
   */
  protected StoreActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLogout, TextView tvAgreement, TextView tvAppVersion, TextView tvBack,
      TextView tvPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogout = btLogout;
    this.tvAgreement = tvAgreement;
    this.tvAppVersion = tvAppVersion;
    this.tvBack = tvBack;
    this.tvPrivacy = tvPrivacy;
  }

  public abstract void setIsLogin(boolean isLogin);

  public boolean getIsLogin() {
    return mIsLogin;
  }

  @NonNull
  public static StoreActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreActivityAboutBinding>inflateInternal(inflater, R.layout.store_activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static StoreActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<StoreActivityAboutBinding>inflateInternal(inflater, R.layout.store_activity_about, null, false, component);
  }

  @NonNull
  public static StoreActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreActivityAboutBinding)bind(component, view, R.layout.store_activity_about);
  }
}
