/*
 * Fits a height-to-width ratio into a box by first taking the full width and, only when the height
 * then overflows, taking the full height instead, rounding each derived side to the nearest pixel.
 */
package com.garlanex.opencut.utils;

/**
 * 尺寸计算
 */
public class SizeUtils {

    /**
     * The largest width x height with height / width = whRatio that fits in maxWidth x maxHeight,
     * e.g. a ratio of 2 in 300 x 400 gives 200 x 400.
     */
    public static int[] getMaxSize(float whRatio, int maxWidth, int maxHeight) {
        int width = maxWidth;
        // Ratio 0.5 in 300 x 400 gives height 150, which fits, so the result is 300 x 150.
        int height = Math.round(maxWidth * whRatio);
        if (height > maxHeight) {
            height = maxHeight;
            width = Math.round(maxHeight / whRatio);
        }
        return new int[]{width, height};
    }
}
