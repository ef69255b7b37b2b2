/*
 * Binds the grab-help dialog layout, a LinearLayout root holding a close icon and two help images.
 * inflate builds the tree and passes it to bind, which finds iv_close, iv_help_1 and iv_help_2 in
 * that order and stores them through the private constructor. The first id not found aborts bind
 * with a NullPointerException carrying that id's resource name.
 */
package com.garlanex.opencut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlanex.opencut.R;

public final class OpencutFragmentDialogGrabHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHelp1;

  @NonNull
  public final ImageView ivHelp2;

  private OpencutFragmentDialogGrabHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivHelp1, @NonNull ImageView ivHelp2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHelp1 = ivHelp1;
    this.ivHelp2 = ivHelp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpencutFragmentDialogGrabHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpencutFragmentDialogGrabHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView afterwards, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.opencut_fragment_dialog_grab_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpencutFragmentDialogGrabHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first miss wins. If iv_help_1 and iv_help_2 are both absent, id stays R.id.iv_help_1 and
    // only that name appears in the error.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_help_1;
      ImageView ivHelp1 = rootView.findViewById(id);
      if (ivHelp1 == null) {
        break missingId;
      }

      id = R.id.iv_help_2;
      ImageView ivHelp2 = rootView.findViewById(id);
      if (ivHelp2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all three children are found.
      return new OpencutFragmentDialogGrabHelpBinding((LinearLayout) rootView, ivClose, ivHelp1,
          ivHelp2);
    }
    // This path is reached only by a break, so id always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
