/*
 * Receives the outcome of a progress-tracked image load: bitmap, failure or percentage.
 */
package com.garlanex.components.common.imageloader.glide;

import android.graphics.Bitmap;

public interface GlideProgressListener {

    void onCompleted(Bitmap bitmap);

    void onFailed();

    void onProgress(final int percentage);
}
