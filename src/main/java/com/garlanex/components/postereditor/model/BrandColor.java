/*
 * Holds one brand colour string, read-only here, and the reply bean whose brand_colors list
 * gathers them.
 */
package com.garlanex.components.postereditor.model;

import java.util.List;

/**
 * A colour of the user's brand, as "#rrggbb".
 */
public class BrandColor {
    private String value;

    public String getValue() {
        return value;
    }

    /** The reply listing the brand's colours. */
    public static class BrandColorBean {
        public List<BrandColor> brand_colors;
    }
}
