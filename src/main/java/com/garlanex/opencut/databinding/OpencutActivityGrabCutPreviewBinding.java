/*
 * Binds the grab-cut preview layout to typed fields: inflate produces the view tree and bind fills
 * the fields from it. The FrameLayout root also serves as flMain, and two ImageViews are required
 * children. If either child is absent, bind throws a NullPointerException naming its id.
 */
package com.garlanex.opencut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlanex.opencut.R;

public final class OpencutActivityGrabCutPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivImage;

  private OpencutActivityGrabCutPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMain, @NonNull ImageView ivDownload, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivDownload = ivDownload;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpencutActivityGrabCutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpencutActivityGrabCutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.opencut_activity_grab_cut_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpencutActivityGrabCutPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // flMain is the root itself, not a looked-up child, so it can never be missing. A root that
      // is not a FrameLayout throws ClassCastException here, before any child lookup.
      FrameLayout flMain = (FrameLayout) rootView;

      // iv_download is checked before iv_image, so when both are absent the message names
      // iv_download.
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      return new OpencutActivityGrabCutPreviewBinding((FrameLayout) rootView, flMain, ivDownload,
          ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
