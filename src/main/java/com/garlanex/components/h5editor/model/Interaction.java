/*
 * Gson reads the categories from the JSON file into these objects, each holding its list of
 * component ids.
 */
package com.garlanex.components.h5editor.model;

import java.util.List;

/**
 * A category of assets/editor/interactions.json: its name, its type (which names its icon) and the
 * interaction components in it, each named by the id of its
 * assets/editor/interactions_json/&lt;id&gt;.json; selected is the list's state, not the asset's.
 */
public class Interaction {
    private String name;
    private String type;
    private List<InteractionId> data;
    /**
     * transient keeps Gson from reading or writing it, so it starts false on every loaded category
     * and never appears in JSON.
     */
    private transient boolean selected;

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public List<InteractionId> getData() {
        return data;
    }

    public static class InteractionId {
        public String id;

        public String getId() {
            return id;
        }
    }
}
