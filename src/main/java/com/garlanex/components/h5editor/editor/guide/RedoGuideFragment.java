/*
 * Inflates the same guide layout as the other editor tips and sets only the text; it takes no
 * arguments and dismisses itself on any tap.
 */
package com.garlanex.components.h5editor.editor.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlanex.components.R;
import com.garlanex.components.store.base.fragment.BaseDialogFragment;

/**
 * The first-time tip after a first move on the canvas: changes can be undone and redone from the
 * toolbar. A tap closes it.
 */
public class RedoGuideFragment extends BaseDialogFragment {

    public static RedoGuideFragment newInstance() {
        return new RedoGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_guide, container, false);
        ((TextView) view.findViewById(R.id.guide_tip)).setText(R.string.editor_guide_redo);
        // A tap anywhere on the full view closes it; dismissAllowingStateLoss avoids an exception
        // if state has already been saved.
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
