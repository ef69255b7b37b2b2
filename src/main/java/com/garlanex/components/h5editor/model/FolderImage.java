/*
 * Gives an uploaded folder picture the shape ShowImageInterface needs, so code that takes that
 * interface can show it by its url.
 */
package com.garlanex.components.h5editor.model;

import com.garlanex.components.materialstore.model.ShowImageInterface;

/**
 * A picture the user uploaded into one of their image folders.
 */
public class FolderImage implements ShowImageInterface {
    private long id;
    private String url;
    private long folderId;

    /** The picture's address (a path on the image host). */
    @Override
    public String getImagePath() {
        return url;
    }

    /** Uploaded pictures have no drawable of the app. */
    @Override
    public int getImageDrawableId() {
        // 0 is returned for every instance, so only the image path can show it.
        return 0;
    }
}
