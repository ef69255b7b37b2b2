package com.garlanex.components.materialstore.model;

/**
 * Model 与title 相对应
 *
 */

public interface GetNameInterface {
    /**
     * The text shown as the title for this model.
     */
    String getName();
}
