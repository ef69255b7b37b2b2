/*
 * Holds one material category, its id and name, and whether it is currently the selected one.
 */
package com.garlanex.components.materialstore.model;

/**
 * 素材一级分类: one category of api/v1/material_categories (its id and name), plus whether its tab
 * is the selected one.
 */
public class MaterialFirstCateModel {
    private String id;
    private String name;
    /**
     * The selection is not set by any code in this class; it starts false until setSelected is
     * called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
