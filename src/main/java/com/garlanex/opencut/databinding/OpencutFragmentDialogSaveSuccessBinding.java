/*
 * Binds the views of the save-success dialog layout to typed fields, so callers can reach them
 * without doing their own lookups. A binding comes from one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or from calling bind on a view that is already
 * inflated. bind looks up all nine child views by ID and builds the instance only when every one
 * of them is found. Because the fields are final, a binding keeps the views found at construction
 * for its whole life.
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

public final class OpencutFragmentDialogSaveSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btNegative;

  @NonNull
  public final TextView btPositive;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final ImageView ivZebra;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout opencutLinearlayout2;

  @NonNull
  public final TextView tvWechatConcat;

  @NonNull
  public final TextView tvWechatMoment;

  private OpencutFragmentDialogSaveSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btNegative, @NonNull TextView btPositive, @NonNull ImageView ivHeader,
      @NonNull ImageView ivSplash, @NonNull ImageView ivZebra, @NonNull LinearLayout llShare,
      @NonNull LinearLayout opencutLinearlayout2, @NonNull TextView tvWechatConcat,
      @NonNull TextView tvWechatMoment) {
    this.rootView = rootView;
    this.btNegative = btNegative;
    this.btPositive = btPositive;
    this.ivHeader = ivHeader;
    this.ivSplash = ivSplash;
    this.ivZebra = ivZebra;
    this.llShare = llShare;
    this.opencutLinearlayout2 = opencutLinearlayout2;
    this.tvWechatConcat = tvWechatConcat;
    this.tvWechatMoment = tvWechatMoment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpencutFragmentDialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpencutFragmentDialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so the returned binding
    // always wraps the layout root and not the parent; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.opencut_fragment_dialog_save_success, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpencutFragmentDialogSaveSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves this block, id holds
    // the ID of the first view that was not found, and the views after it are not searched.
    missingId: {
      id = R.id.bt_negative;
      TextView btNegative = rootView.findViewById(id);
      if (btNegative == null) {
        break missingId;
      }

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

      id = R.id.iv_splash;
      ImageView ivSplash = rootView.findViewById(id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.iv_zebra;
      ImageView ivZebra = rootView.findViewById(id);
      if (ivZebra == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.opencut_linearlayout2;
      LinearLayout opencutLinearlayout2 = rootView.findViewById(id);
      if (opencutLinearlayout2 == null) {
        break missingId;
      }

      id = R.id.tv_wechat_concat;
      TextView tvWechatConcat = rootView.findViewById(id);
      if (tvWechatConcat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_moment;
      TextView tvWechatMoment = rootView.findViewById(id);
      if (tvWechatMoment == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view whose root is another type throws
      // ClassCastException even when all children are present.
      return new OpencutFragmentDialogSaveSuccessBinding((ConstraintLayout) rootView, btNegative,
          btPositive, ivHeader, ivSplash, ivZebra, llShare, opencutLinearlayout2, tvWechatConcat,
          tvWechatMoment);
    }
    // Resolves the failing integer ID to its resource name, so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
