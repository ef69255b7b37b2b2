/*
 * Returns an opaque ARGB color from a fixed palette, indexed by SystemUtil.getRandom; one value
 * fills ten of the sixteen slots.
 */
package com.garlanex.components.util.color;

import com.garlanex.components.util.system.SystemUtil;

public class MakaColor {

    public static final int[] Colors = new int[]{
            0xFFE2DCC3, 0xFFCEDBC2, 0xFFC3CFE2, 0xFFDBC6C2, 0xFFC3DBE2, 0xFFD6C3E2,
            0xFFB3C5C3, 0xFFB3C5C3, 0xFFB3C5C3, 0xFFB3C5C3, 0xFFB3C5C3, 0xFFB3C5C3,
            0xFFB3C5C3, 0xFFB3C5C3, 0xFFB3C5C3, 0xFFB3C5C3};

    public static int getRandow(){

        return Colors[SystemUtil.getRandom(Colors.length)];
    }

}
