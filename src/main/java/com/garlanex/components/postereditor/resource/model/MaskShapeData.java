/*
 * Plain holder filled through setters; path and resId can be read back, while type and thumb can
 * only be set here.
 */
package com.garlanex.components.postereditor.resource.model;

import android.graphics.Path;

/**
 * A shape of assets/mask that an image can be cut to: its outline as a Path, the asset's name, its
 * kind ("mask") and the SVG text its thumbnail is drawn from.
 */
public class MaskShapeData {
    /**
     * Stores the same Path object that was passed in, so later changes to that Path show in this
     * shape.
     */
    private Path path;
    private String resId;
    private String type;
    private String thumb;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
