/*
 * Binds the cutout screen's layout to typed fields. inflate turns the layout resource into a view
 * tree and hands its root to bind, which looks up twenty required child views by id and passes
 * them, with the root, to the private constructor. Every field is final and set once, so a binding
 * reflects only the tree it was built from, and a re-inflated layout needs a new binding. A
 * missing view stops bind with a NullPointerException naming that view's id, so callers never
 * receive a binding with a null field.
 */
package com.garlanex.opencut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlanex.opencut.R;
import com.garlanex.opencut.view.BottomSelectorItemView;
import com.garlanex.opencut.view.GrabCutView;

public final class OpencutActivityCutoutBinding implements ViewBinding {
  /**
   * The inflated root is private and reachable only through getRoot. bind casts it to
   * LinearLayout, so the layout's top element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHelp;

  /**
   * The declared type is the project's GrabCutView, so the element with id iv_image must be that
   * class; otherwise the assignment in bind throws ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final GrabCutView ivImage;

  @NonNull
  public final ImageView ivImageEnlarge;

  @NonNull
  public final ImageView ivIntelligenceCut;

  @NonNull
  public final LinearLayout lyGrabCut;

  @NonNull
  public final FrameLayout lyIntelligenceCut;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SeekBar seekBar;

  /**
   * The declared type is ImageView, so the tv_back element must be an ImageView or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvInteractive;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReset;

  /**
   * Both selector fields need elements of class BottomSelectorItemView under their ids, for the
   * same cast reason as ivImage.
   */
  @NonNull
  public final BottomSelectorItemView viewBackground;

  @NonNull
  public final BottomSelectorItemView viewForeground;

  @NonNull
  public final View viewStatusBar;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * each child is non-null. It only stores references and performs no lookups of its own.
   */
  private OpencutActivityCutoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMain,
      @NonNull ImageView ivBg, @NonNull ImageView ivHelp, @NonNull GrabCutView ivImage,
      @NonNull ImageView ivImageEnlarge, @NonNull ImageView ivIntelligenceCut,
      @NonNull LinearLayout lyGrabCut, @NonNull FrameLayout lyIntelligenceCut,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioGroup radioGroup,
      @NonNull SeekBar seekBar, @NonNull ImageView tvBack, @NonNull TextView tvConfirm,
      @NonNull TextView tvInteractive, @NonNull TextView tvNumber, @NonNull TextView tvReset,
      @NonNull BottomSelectorItemView viewBackground,
      @NonNull BottomSelectorItemView viewForeground, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivBg = ivBg;
    this.ivHelp = ivHelp;
    this.ivImage = ivImage;
    this.ivImageEnlarge = ivImageEnlarge;
    this.ivIntelligenceCut = ivIntelligenceCut;
    this.lyGrabCut = lyGrabCut;
    this.lyIntelligenceCut = lyIntelligenceCut;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.seekBar = seekBar;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvInteractive = tvInteractive;
    this.tvNumber = tvNumber;
    this.tvReset = tvReset;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpencutActivityCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not turned into LayoutParams and
    // nothing is attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpencutActivityCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so attaching is done by the addView below. Passing parent
    // still lets the inflater build LayoutParams suited to that parent. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.opencut_activity_cutout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, and its lookups cover only the root's own
    // subtree.
    return bind(root);
  }

  @NonNull
  public static OpencutActivityCutoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both iv_bg and tv_reset are
    // absent, id ends as R.id.iv_bg, so the error names only iv_bg. Falling through to the return
    // means all twenty were found.
    missingId: {
      id = R.id.fl_main;
      // findViewById checks the root itself and all its descendants. Its result is cast to the
      // declared type, so a view with this id but another class throws ClassCastException rather
      // than breaking out.
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_image;
      GrabCutView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image_enlarge;
      ImageView ivImageEnlarge = rootView.findViewById(id);
      if (ivImageEnlarge == null) {
        break missingId;
      }

      id = R.id.iv_intelligence_cut;
      ImageView ivIntelligenceCut = rootView.findViewById(id);
      if (ivIntelligenceCut == null) {
        break missingId;
      }

      id = R.id.ly_grab_cut;
      LinearLayout lyGrabCut = rootView.findViewById(id);
      if (lyGrabCut == null) {
        break missingId;
      }

      id = R.id.ly_intelligence_cut;
      FrameLayout lyIntelligenceCut = rootView.findViewById(id);
      if (lyIntelligenceCut == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_interactive;
      TextView tvInteractive = rootView.findViewById(id);
      if (tvInteractive == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.view_background;
      BottomSelectorItemView viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      BottomSelectorItemView viewForeground = rootView.findViewById(id);
      if (viewForeground == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a missing child is
      // reported before a wrong root type would be.
      return new OpencutActivityCutoutBinding((LinearLayout) rootView, flMain, ivBg, ivHelp,
          ivImage, ivImageEnlarge, ivIntelligenceCut, lyGrabCut, lyIntelligenceCut, radio1, radio2,
          radioGroup, seekBar, tvBack, tvConfirm, tvInteractive, tvNumber, tvReset, viewBackground,
          viewForeground, viewStatusBar);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message. It
    // is reached only through a break, so id always holds a real resource id here.
    String missingId = rootView.getResources().getResourceName(id);
    // This path returns nothing. The failure surfaces as a NullPointerException, matching the null
    // lookup that caused it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
