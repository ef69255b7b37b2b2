/*
 * Keeps one ImageLoader per thumbnail size and routes each ImageParams to the loader for its size.
 * Without a callback the image goes into the params' view; with one, it is delivered as a bitmap.
 * The map is created lazily by the first add.
 */
package com.garlanex.components.util.imagecache;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaders {
    Map<String,ImageLoader> mImageLoaders = null;
    public void add(ImageParams params){
        add(params,null);
    }
    public void add(ImageParams param,ImageFetcher.LoadImageOver loadImageOver){

        if(param == null) {
            return;
        }
        // The key is height then width as text; height 120 and width 80 give "12080", the same
        // order getImageLoader builds.
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(param.mThumbHeight));
        sb.append(String.valueOf(param.mThumbWidth));
        ImageLoader imageLoader = null;
        // The map must exist before createImageLoader puts into it, so it is created here first.
        if (mImageLoaders == null) {
            mImageLoaders = new HashMap<>();
            imageLoader = createImageLoader(param,sb.toString());
        } else if(mImageLoaders.get(sb.toString()) == null ){
              imageLoader = createImageLoader(param,sb.toString());
        } else {
            imageLoader = mImageLoaders.get(sb.toString());
        }
        if(loadImageOver == null) {
            imageLoader.loadImage(param.url, param.mThumbWidth, param.mThumbHeight, param.view);
        }else {
            imageLoader.loadImageBitmap(param.url, param.mThumbWidth, param.mThumbHeight, loadImageOver);
        }
        System.out.println(" imloader ="+  param.mThumbWidth + "   " + param.mThumbHeight);
    }
    private ImageLoader createImageLoader(ImageParams param,String key){
        ImageLoader imageLoader = new ImageLoader();
        mImageLoaders.put(key,imageLoader);
        return imageLoader;
    }

    /**
     * Returns null for an unknown size once the map exists, but a new, unregistered loader if add
     * was never called.
     */
    public ImageLoader getImageLoader(int height,int width) {
        if (mImageLoaders != null) {
            return mImageLoaders.get("" + height + width);
        }
        return new ImageLoader();
    }

}
