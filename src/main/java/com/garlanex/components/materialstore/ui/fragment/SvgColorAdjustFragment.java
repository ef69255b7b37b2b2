/*
 * Declares the callback through which recoloured SVG markup and its colour scheme are passed on.
 * The fragment class itself adds no behaviour to Fragment.
 */
package com.garlanex.components.materialstore.ui.fragment;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Colour adjustment of an SVG material. The editor's MaterialSettingsBottomView does the
 * recolouring itself and reports each change through {@link OnSvgChangedListener}.
 */
public class SvgColorAdjustFragment extends Fragment {

    /**
     * Called with the recoloured SVG markup and the colour scheme (original colour to the colour
     * it now has) after every change.
     */
    public interface OnSvgChangedListener {
        void onSvgChanged(String svg, Map<String, String> colorScheme);
    }
}
