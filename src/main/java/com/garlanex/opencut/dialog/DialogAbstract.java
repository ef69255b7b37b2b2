/*
 * Base for dialog fragments whose window has a transparent background over a half-dimmed screen.
 * onCreateDialog styles the window. The two setters store optional positive and negative callbacks
 * in public fields for subclasses or callers to read.
 */
package com.garlanex.opencut.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class DialogAbstract extends DialogFragment {

    public OnPositiveClickListener onPositiveClickListener = null;

    public OnNegativeClickListener onNegativeClickListener = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getContext is null when the fragment is not attached. In that case the framework's
        // default dialog is used, without the transparent background or the dim setting.
        if(getContext() !=  null){
            Dialog dialog = new Dialog(getContext(),getTheme());
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent ARGB, so only the content view itself shows. A dim
                // amount of 0.5 darkens what lies behind the dialog halfway.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.5f);
            }
            dialog.setCancelable(true);
            return dialog;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        return dialog;
    }

    public interface OnPositiveClickListener {
        void positiveClick();
    }

    public interface OnNegativeClickListener {
        void negativeClick();
    }

    /**
     * Returns this so the setters can be chained, although the chain is typed as DialogAbstract. A
     * null argument clears the callback.
     */
    public DialogAbstract setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public DialogAbstract setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

}
