/*
 * Carries one image request as public fields that the caller fills in and an image loader reads;
 * nothing here checks, copies or combines the values.
 */
package com.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * What one image request asks for, as an IImageLoader reads it: the source (url, or uri), the
 * placeholder and error images (a resource id wins over a drawable), a listener, one scale type,
 * a size (square, or width and height) and a transformation of the loader's kind.
 */
public class ImageLoaderOptions {
    /**
     * The constructor sets only this; every other field keeps Java's default of null, 0 or false
     * until the caller assigns it.
     */
    public Context context;
    public String url;
    public Uri uri;
    public int placeholderId;
    public Drawable placeholderDrawable;
    public int errorId;
    public Drawable errorDrawable;
    /** The loader's own listener type (a Glide RequestListener for GlideImageLoader). */
    @SuppressWarnings("rawtypes")
    public com.bumptech.glide.request.RequestListener requestListener;
    /**
     * The four scale flags are separate booleans, and nothing here stops more than one from being
     * set.
     */
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean centerInside;
    public boolean circleCrop;
    public int size;
    public int width;
    public int height;
    /** The loader's own transformation type (a Glide Transformation for GlideImageLoader). */
    public Object transformation;

    public ImageLoaderOptions(Context context) {
        this.context = context;
    }
}
