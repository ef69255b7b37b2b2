/*
 * Reads sizes from the system Resources' metrics rather than the app's, so a density or size that
 * the app's own configuration overrides is not seen.
 */
package com.garlanex.components.util.system;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen the app runs on.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(float dp) {
        // For example, 10 dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(dp * metrics().density);
    }

    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    /** The height of the status bar, 0 where the system defines none. */
    public static int getStateBarHeight(Resources resources) {
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when none exists.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
