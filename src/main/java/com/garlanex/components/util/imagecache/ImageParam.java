/*
 * Holds thumbnail defaults: a placeholder drawable id, the folder name "thumbs", and a width and
 * height that stay 0 until set.
 */
package com.garlanex.components.util.imagecache;

import com.garlanex.components.R;

public class ImageParam {
    public int mDefaultId;
    public String mFileDir;
    public int mThumbWidth;
    public int mThumbHeight;


    public ImageParam() {
        mDefaultId = R.drawable.maka_picture_default;
        mFileDir = "thumbs";
    }
}
