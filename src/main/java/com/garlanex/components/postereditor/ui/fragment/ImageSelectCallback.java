/*
 * Callback that receives the Uri of an image the user picked.
 */
package com.garlanex.components.postereditor.ui.fragment;

import android.net.Uri;

public interface ImageSelectCallback {
    void onImageSelected(Uri imageUri);
}
