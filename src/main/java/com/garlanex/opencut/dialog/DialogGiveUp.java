/*
 * Shows a give-up confirmation whose three buttons all dismiss it; only the give-up button then
 * calls the listener. setOnSelectedListener returns the dialog so it can be chained after
 * newInstance. The listener is a plain field and is not kept in arguments, so a dialog the system
 * recreates has none, and give up then only dismisses.
 */
package com.garlanex.opencut.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlanex.opencut.databinding.OpencutFragmentDialogGiveUpBinding;

/**
 * Asks whether to give up the cut-out: close and cancel only dismiss, give up also tells the
 * listener.
 */
public class DialogGiveUp extends DialogAbstract {

    private OnSelectedListener onSelectedListener;

    public DialogGiveUp() {
    }

    public static DialogGiveUp newInstance() {
        return new DialogGiveUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        OpencutFragmentDialogGiveUpBinding viewBinding = OpencutFragmentDialogGiveUpBinding.inflate(inflater, container, false);
        viewBinding.ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
        viewBinding.tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        viewBinding.tvGiveUp.setOnClickListener(v -> {
            // Dismissing with state loss allowed means a click after the host saved its state
            // still closes the dialog before the listener runs.
            dismissAllowingStateLoss();
            if (onSelectedListener != null) {
                onSelectedListener.onSelected();
            }
        });
        return viewBinding.getRoot();
    }

    public DialogGiveUp setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
        return this;
    }

    public interface OnSelectedListener {
        void onSelected();
    }
}
