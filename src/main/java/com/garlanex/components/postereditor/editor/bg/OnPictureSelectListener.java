/*
 * Callback that receives a picture selection as a string id.
 */
package com.garlanex.components.postereditor.editor.bg;

public interface OnPictureSelectListener {
    void onPictureSelect(String id);
}
