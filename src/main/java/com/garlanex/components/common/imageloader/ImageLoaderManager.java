/*
 * Caches one ImageLoader per activity, fragment or context in a static map, so repeated lookups
 * for the same object reuse one loader until it is closed. Each lookup builds its key from the
 * object's hash code and creates the loader on a miss.
 */
package com.garlanex.components.common.imageloader;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderManager {

    public static final String DIR_DEFAULT = "default";

    public static final String NAME_EDITOR = "editor";

    private static Map<String, ImageLoader> sImageLoaderMap = new HashMap<>();

    public static ImageLoader getImageLoader(Context context) {
        // An Activity passed here and to the Activity overload gives the same key, so whichever
        // overload runs first decides which constructor built the cached loader.
        String key = ""+context.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return (imageLoader);
        }
        imageLoader = ImageLoader.newInstance(context, context.getCacheDir());
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }

    public static ImageLoader getImageLoader(Activity activity) {
        String key = ""+activity.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return (imageLoader);
        }
        imageLoader = ImageLoader.newInstance(activity);
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }

    public static ImageLoader getImageLoader(Fragment fragment) {
        String key = ""+fragment.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return (imageLoader);
        }
        imageLoader = ImageLoader.newInstance(fragment);
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }

    public static ImageLoader getImageLoader(FragmentActivity fragmentActivity) {
        String key = ""+fragmentActivity.hashCode();
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        if (imageLoader != null) {
            return (imageLoader);
        }
        imageLoader = ImageLoader.newInstance(fragmentActivity);
        sImageLoaderMap.put(key, imageLoader);
        return imageLoader;
    }

    /**
     * The entry is removed before close() runs, so a later lookup with this key builds a fresh
     * loader; an unknown key is ignored.
     */
    public static void close(String key) {
        ImageLoader imageLoader = sImageLoaderMap.get(key);
        sImageLoaderMap.remove(key);
        if (imageLoader != null) {
            imageLoader.close();
        }
    }

    public static void close(Context context) {
        // A Fragment's loader is closed by passing its hash-code string to close(String).
        close(""+context.hashCode());
    }
}
