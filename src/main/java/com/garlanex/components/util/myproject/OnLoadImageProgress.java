/*
 * Callback that receives a progress value together with the URL being loaded.
 */
package com.garlanex.components.util.myproject;

public interface OnLoadImageProgress {
    void onProgress(int progress, String url);
}
