/*
 * Converts dp to pixels with the display density and rounds half up; 10 dp at density 2.75 gives
 * 27.5, then 28.
 */
package com.common.base.utils;

import android.content.Context;

/**
 * Sizes for the common views.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** Density-independent pixels to pixels on the context's screen, rounded. */
    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
