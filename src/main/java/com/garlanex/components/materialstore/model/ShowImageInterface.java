/*
 * Image source: a path string or a drawable resource id.
 */
package com.garlanex.components.materialstore.model;

public interface ShowImageInterface {
    String getImagePath();

    int getImageDrawableId();
}
