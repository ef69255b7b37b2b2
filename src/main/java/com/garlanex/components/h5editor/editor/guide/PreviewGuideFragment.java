/*
 * newInstance stores the work type in the arguments, onCreateView picks the tip text from that
 * type, and a tap anywhere dismisses the dialog.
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
 * The first-time tip that the work is saved and shared from the preview button; a poster is
 * exported as a picture there. A tap closes it.
 */
public class PreviewGuideFragment extends BaseDialogFragment {
    private static final String ARG_TYPE = "type";

    public static PreviewGuideFragment newInstance(String type) {
        PreviewGuideFragment fragment = new PreviewGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_guide, container, false);
        // Missing arguments leave type null. "poster".equals(type) is false on null, so any type
        // other than poster, or no type at all, shows the general preview tip.
        String type = getArguments() == null ? null : getArguments().getString(ARG_TYPE);
        ((TextView) view.findViewById(R.id.guide_tip)).setText("poster".equals(type)
                ? R.string.editor_guide_preview_poster : R.string.editor_guide_preview);
        // dismissAllowingStateLoss does not throw when the tap comes after the activity has saved
        // its state.
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
