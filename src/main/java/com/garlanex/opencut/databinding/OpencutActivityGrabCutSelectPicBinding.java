/*
 * Wraps the select-picture layout, whose root is a ConstraintLayout, with no child fields. bind
 * only checks and casts the root, so unlike the other bindings it never searches for child ids and
 * cannot fail for a missing view.
 */
package com.garlanex.opencut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garlanex.opencut.R;

public final class OpencutActivityGrabCutSelectPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OpencutActivityGrabCutSelectPicBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpencutActivityGrabCutSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpencutActivityGrabCutSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.opencut_activity_grab_cut_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpencutActivityGrabCutSelectPicBinding bind(@NonNull View rootView) {
    // This is an explicit runtime guard, because @NonNull is only an annotation. A null root fails
    // here with the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout or a subclass throws ClassCastException.
    return new OpencutActivityGrabCutSelectPicBinding((ConstraintLayout) rootView);
  }
}
