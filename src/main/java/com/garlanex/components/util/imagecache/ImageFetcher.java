/*
 * Holds only the callback interface through which a picture load reports, and cannot itself be
 * instantiated.
 */
package com.garlanex.components.util.imagecache;

import android.graphics.Bitmap;

/**
 * The legacy picture loading's callbacks.
 */
public final class ImageFetcher {

    private ImageFetcher() {
    }

    /** Given the picture once it is loaded, or null when it could not be. */
    public interface LoadImageOver {
        void onLoadImageOver(Bitmap bitmap);
    }
}
