/*
 * A progress dialog with no behaviour of its own. newInstance turns cancelling off, so back
 * presses and outside touches leave it shown until code dismisses it, as
 * GrabCutPresenter.hideProgress does. Creating it through the bare constructor skips that setting.
 */
package com.garlanex.opencut.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlanex.opencut.databinding.OpencutFragmentDialogProgessBinding;

/**
 * The loading dialog shown while a cut-out or a save runs; it cannot be cancelled by the user.
 */
public class DialogProgress extends DialogAbstract {

    public DialogProgress() {
    }

    public static DialogProgress newInstance() {
        DialogProgress dialog = new DialogProgress();
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return OpencutFragmentDialogProgessBinding.inflate(inflater, container, false).getRoot();
    }
}
