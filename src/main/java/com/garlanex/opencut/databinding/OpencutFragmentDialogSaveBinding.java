/*
 * Declares the save dialog binding on the data-binding library rather than plain view binding.
 * Fields for two buttons and two text views are set through the protected constructor, which also
 * hands the component, root and local-field count to ViewDataBinding. The class is abstract, so
 * inflate and bind do not construct it directly; they delegate to ViewDataBinding with this layout
 * id and return the result as this type. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.garlanex.opencut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlanex.opencut.R;

public abstract class OpencutFragmentDialogSaveBinding extends ViewDataBinding {
  @NonNull
  public final TextView btNegative;

  @NonNull
  public final TextView btPositive;

  @NonNull
  public final TextView tvNeed;

  @NonNull
  public final TextView tvRest;

  /**
   * The constructor is protected, so only subclasses create instances. The first three arguments
   * go unchanged to ViewDataBinding, and the four views are stored as given.
   */
  protected OpencutFragmentDialogSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btNegative, TextView btPositive, TextView tvNeed,
      TextView tvRest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNegative = btNegative;
    this.btPositive = btPositive;
    this.tvNeed = tvNeed;
    this.tvRest = tvRest;
  }

  @NonNull
  public static OpencutFragmentDialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was set with DataBindingUtil.setDefaultComponent, or
    // null if nothing was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static OpencutFragmentDialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is handled inside inflateInternal, which receives
    // attachToRoot directly.
    return ViewDataBinding.<OpencutFragmentDialogSaveBinding>inflateInternal(inflater, R.layout.opencut_fragment_dialog_save, root, attachToRoot, component);
  }

  @NonNull
  public static OpencutFragmentDialogSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static OpencutFragmentDialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is neither attached nor given LayoutParams from a container.
    return ViewDataBinding.<OpencutFragmentDialogSaveBinding>inflateInternal(inflater, R.layout.opencut_fragment_dialog_save, null, false, component);
  }

  public static OpencutFragmentDialogSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static OpencutFragmentDialogSaveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind(component, view, layoutId) is keyed by the layout id and returns a
    // ViewDataBinding, which the cast narrows to this type.
    return (OpencutFragmentDialogSaveBinding)bind(component, view, R.layout.opencut_fragment_dialog_save);
  }
}
