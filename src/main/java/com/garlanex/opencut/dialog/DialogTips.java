/*
 * Shows a message dialog with a single confirm button, using its base class's window styling.
 */
package com.garlanex.opencut.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlanex.opencut.R;
import com.garlanex.opencut.databinding.OpencutFragmentDialogTipsBinding;

public class DialogTips extends DialogAbstract {


    private static final String KEY_TIPS = "key_tips";

    public DialogTips() {

    }

    /**
     * The text goes into the argument bundle, so it survives when the system recreates the
     * fragment. A null tips is stored as is.
     */
    public static DialogTips newInstance(String tips) {
        Bundle args = new Bundle();
        DialogTips fragment = new DialogTips();
        args.putString(KEY_TIPS, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opencut_fragment_dialog_tips, container, false);
        OpencutFragmentDialogTipsBinding viewBinding = OpencutFragmentDialogTipsBinding.bind(view);
        // Without arguments, for example when the no-argument constructor is used directly, the
        // text view keeps the text from the layout.
        if (getArguments() != null) {
            viewBinding.tvTips.setText(getArguments().getString(KEY_TIPS));
        }
        viewBinding.btPositive.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        return view;
    }

}
