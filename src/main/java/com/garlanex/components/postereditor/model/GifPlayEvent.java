/*
 * Event carrying either a PageData parent with a times value, or only a key. Fields its
 * constructor does not set stay null or 0.
 */
package com.garlanex.components.postereditor.model;

import com.garlanex.components.postereditor.data.PageData;

public class GifPlayEvent {
    public int times;
    public PageData mParent;
    public String key;

    public GifPlayEvent(PageData parent, int times) {
        this.mParent = parent;
        this.times = times;
    }

    public GifPlayEvent(String key){
        this.key = key;
    }
}
