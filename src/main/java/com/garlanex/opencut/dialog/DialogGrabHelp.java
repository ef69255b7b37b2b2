/*
 * Shows a bottom sheet with two help images and a close button. The style is set as the dialog is
 * created, and the layout is inflated in onCreateView. initView then wires the close action and
 * loads both images.
 */
package com.garlanex.opencut.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garlanex.opencut.R;

public class DialogGrabHelp extends BottomSheetDialogFragment {

    public DialogGrabHelp() {
    }

    public static DialogGrabHelp newInstance() {
        return new DialogGrabHelp();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, which builds the dialog from the style
        // and theme in effect at that moment.
        setStyle(STYLE_NO_TITLE, R.style.opencut_BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opencut_fragment_dialog_grab_help, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing while allowing state loss avoids an exception if the host's state has
                // already been saved.
                dismissAllowingStateLoss();
            }
        });

        ImageView ivHelp1 = view.findViewById(R.id.iv_help_1);
        ImageView ivHelp2 = view.findViewById(R.id.iv_help_2);

        // Glide.with(this) ties these loads to this fragment's lifecycle, so pending requests are
        // cleared when the fragment is destroyed.
        Glide.with(this).load(R.mipmap.opencut_help_a).into(ivHelp1);
        Glide.with(this).load(R.mipmap.opencut_help_b).into(ivHelp2);
    }

}
