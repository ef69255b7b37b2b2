/*
 * Adds the activity, source URL and target view to the thumbnail settings; ImageLoaders.add reads
 * the URL, view and sizes.
 */
package com.garlanex.components.util.imagecache;

import android.widget.ImageView;

import com.garlanex.components.base.BaseActivity;

public class ImageParams  extends  ImageParam{
    public BaseActivity mActivity;
    public String       url;
    public ImageView    view;
}
