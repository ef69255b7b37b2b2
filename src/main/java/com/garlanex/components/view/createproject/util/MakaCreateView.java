/*
 * Creates plain image and text views and builds layout parameters that place a child by top and
 * left margins with a given width and height. The string overload converts web sizes to native
 * units through MakaUtil and rounds them before delegating to the int overload.
 */
package com.garlanex.components.view.createproject.util;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MakaCreateView {

    public static String Tag = "MakaCreateView";

    public static ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public static TextView createTextView(Context context) {
        return new TextView(context);
    }

    public static FrameLayout.LayoutParams createRelativeLayoutParams(String top, String left, String width, String height) {
        Log.i("MakaCreateView", "t = " + top + "  l = " + left + " w=" + width + " h=" + height);
        return createRelativeLayoutParams(getRounded(MakaUtil.getWebToNativeSize(top)),getRounded(MakaUtil.getWebToNativeSize(left))
        ,getRounded(MakaUtil.getWebToNativeSize(width)),getRounded(MakaUtil.getWebToNativeSize(height)));
    }

    /**
     * A width or height of 0 becomes WRAP_CONTENT, so a zero-sized element is sized by its content
     * instead of collapsing.
     */
    public static FrameLayout.LayoutParams createRelativeLayoutParams(int returnTop, int returnLeft, int returnWidth, int returnHeight) {
        Log.i("MakaCreateView", "t = " + returnTop + "  l = " + returnLeft + " w=" + returnWidth + " h=" + returnHeight);
        FrameLayout.LayoutParams params;
        if (returnWidth == 0) {
            returnWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (returnHeight == 0) {
            returnHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params = new FrameLayout.LayoutParams(returnWidth, returnHeight);
        params.topMargin = returnTop;
        params.leftMargin = returnLeft;
        return params;
    }

    /**
     * Unlike the frame version, a zero width or height is passed through unchanged.
     */
    public static LinearLayout.LayoutParams createLinearLayoutLayoutParams(int returnTop, int returnLeft, int returnWidth, int returnHeight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(returnWidth, returnHeight);
        params.topMargin = returnTop;
        params.leftMargin = returnLeft;
        return params;
    }


    /**
     * Math.rint rounds halves to the even neighbour, so 2.5 gives 2 and 3.5 gives 4.
     */
    public static int getRounded(double d) {
        return (int) Math.rint(d);
    }
}
