/*
 * Binds the four views of the tips dialog layout to typed fields. The inflate overloads inflate
 * the layout and pass its root to bind. bind finds each required child by ID and builds the
 * binding only if all of them are present; otherwise it throws.
 */
package com.garlanex.opencut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garlanex.opencut.R;

public final class OpencutFragmentDialogTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btPositive;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout opencutLinearlayout;

  @NonNull
  public final TextView tvTips;

  private OpencutFragmentDialogTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btPositive, @NonNull ImageView ivHeader,
      @NonNull LinearLayout opencutLinearlayout, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btPositive = btPositive;
    this.ivHeader = ivHeader;
    this.opencutLinearlayout = opencutLinearlayout;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpencutFragmentDialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached and without any container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpencutFragmentDialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself when asked, so the binding's root is
    // always the layout root. A null parent with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.opencut_fragment_dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpencutFragmentDialogTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first missing view. For
    // example, if only tv_tips is absent, the message reports tv_tips after the three earlier
    // views have been found.
    missingId: {
      id = R.id.bt_positive;
      TextView btPositive = rootView.findViewById(id);
      if (btPositive == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.opencut_linearlayout;
      LinearLayout opencutLinearlayout = rootView.findViewById(id);
      if (opencutLinearlayout == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast means bind accepts only a view whose root is a ConstraintLayout.
      return new OpencutFragmentDialogTipsBinding((ConstraintLayout) rootView, btPositive, ivHeader,
          opencutLinearlayout, tvTips);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
