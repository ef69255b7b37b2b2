/*
 * A caller creates the tip with newInstance, sets a listener and shows it. The view centres the
 * tip text on the stored x and y after layout, and a tap on the whole view dismisses it. The
 * listener fires from onDestroyView, so it runs whenever the view is destroyed, not only after a
 * tap.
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
 * The first-time tip over the canvas ("tap an element to edit it"), shown at the given point of
 * the canvas; a tap anywhere closes it and tells the listener.
 */
public class CanvasGuideFragment extends BaseDialogFragment {
    private static final String ARG_X = "x";
    private static final String ARG_Y = "y";

    public interface OnDismissListener {
        void OnDismiss();
    }

    /**
     * A plain field, not stored in the arguments, so a fragment the system recreates has no
     * listener until setListener is called again.
     */
    private OnDismissListener mListener;

    public static CanvasGuideFragment newInstance(int canvasWidth, int scrollTop) {
        CanvasGuideFragment fragment = new CanvasGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_X, canvasWidth);
        args.putInt(ARG_Y, scrollTop);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnDismissListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_guide, container, false);
        TextView tip = view.findViewById(R.id.guide_tip);
        tip.setText(R.string.editor_guide_canvas);
        Bundle args = getArguments();
        if (args != null) {
            // The tip is centred on the given point once its size is known.
            tip.post(() -> {
                // post runs after layout, when getWidth and getHeight hold real sizes; before
                // layout they are zero and the tip would sit off-centre.
                tip.setX(args.getInt(ARG_X) - tip.getWidth() / 2f);
                tip.setY(args.getInt(ARG_Y) - tip.getHeight() / 2f);
            });
        }
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) {
            mListener.OnDismiss();
            // Cleared after the call so a listener is told at most once.
            mListener = null;
        }
    }
}
