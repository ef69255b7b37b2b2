// Stand-in for the Android side of OpenCV (org.opencv.android), which the served JVM build
// org.openpnp:opencv lacks: it loads that build's own natives for this machine (Linux x86-64 or
// ARMv8) through nu.pattern.OpenCV.
package org.opencv.android;

import android.util.Log;

import nu.pattern.OpenCV;

public final class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";
    private static boolean loaded;

    private OpenCVLoader() {
    }

    /**
     * Loads the OpenCV natives packed in the jar. Returns whether OpenCV can be used.
     */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "OpenCV natives did not load", e);
            }
        }
        return loaded;
    }
}
