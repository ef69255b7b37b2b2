/*
 * Carries a single int position in a public field set at construction.
 */
package com.garlanex.components.h5editor.model;

public class PageSnapEvent {
    public int position;

    public PageSnapEvent(int position) {
        this.position = position;
    }
}
