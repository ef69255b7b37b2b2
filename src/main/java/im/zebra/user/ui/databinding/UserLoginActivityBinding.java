/*
 * Binds the user_login_activity layout to its close button, login container and logo image. The
 * inflate overloads all reach ViewDataBinding.inflateInternal with that layout id. Those without a
 * component argument pass DataBindingUtil's default component, and bind attaches to a view that is
 * already inflated.
 */
package im.zebra.user.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.zebra.user.ui.R;

public abstract class UserLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnLogin;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The three view arguments are stored unchanged as the public fields. The other three arguments
   * go to ViewDataBinding.
   */
  protected UserLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, LinearLayout btnLogin, ImageView ivLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.ivLogo = ivLogo;
  }

  @NonNull
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserLoginActivityBinding>inflateInternal(inflater, R.layout.user_login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false builds the view tree detached, so no parent layout
    // params apply.
    return ViewDataBinding.<UserLoginActivityBinding>inflateInternal(inflater, R.layout.user_login_activity, null, false, component);
  }

  public static UserLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind helper is given this layout's id, and its result is cast to this binding type.
    return (UserLoginActivityBinding)bind(component, view, R.layout.user_login_activity);
  }
}
