package com.garlanex.components.h5editor.model;

import java.util.List;

/**
 * A category of assets/editor/interactions.json: its name and the interaction components in it,
 * each named by the id of its assets/editor/interactions_json/&lt;id&gt;.json.
 */
public class Interaction {
    private String name;
    private List<InteractionId> data;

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
