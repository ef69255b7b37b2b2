/*
 * Wraps the androidx PathParser so a caller always gets a fresh, non-null Path; bad data is logged
 * through Lg instead of thrown.
 */
package com.garlanex.components.util.svg;

import android.graphics.Path;
import android.text.TextUtils;

import androidx.core.graphics.PathParser;

import com.garlanex.components.util.utils.log.Lg;

/**
 * Turns SVG path data (the d attribute of a path element) into an android Path.
 */
public class SVGParser {

    private static final String TAG = "SVGParser";

    /**
     * Parses path data such as "M0,0 L10,0 L10,10 Z", all SVG path commands included. Null, empty
     * or malformed data gives an empty Path.
     */
    public static Path doPath(String s) {
        if (TextUtils.isEmpty(s)) {
            return new Path();
        }
        try {
            Path path = PathParser.createPathFromPathData(s);
            return path != null ? path : new Path();
        } catch (RuntimeException e) {
            Lg.e(TAG, "bad path data: " + s, e);
            return new Path();
        }
    }
}
