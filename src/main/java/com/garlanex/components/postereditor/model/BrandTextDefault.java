/*
 * Describes one default brand text style: font id, size, bold and italic flags, preview, names and
 * an is_default marker. No annotations rename the fields, so incoming keys must match these
 * snake_case names exactly. BrandTextDefaultBean wraps a list of these under
 * brand_text_default_styles.
 */
package com.garlanex.components.postereditor.model;

import java.util.List;

/**
 * Brand text default
 */

public class BrandTextDefault {
    private int id;
    private int uid;
    private String font_id_no;
    private int size;
    private boolean italics;
    private boolean bold;
    private String preview;
    private String name;
    private String fontName;
    private String sub_font_img;
    private String sub_font_ttf;
    private int sort;
    private boolean is_default;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getFont_id_no() {
        return font_id_no;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalics() {
        return italics;
    }

    public int getSize() {
        return size;
    }

    public String getPreview() {
        return preview;
    }

    public String getName() {
        return name;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean isIs_default() {
        return is_default;
    }

    /**
     * Returns sub_font_img rather than the name, so string conversion shows that value. It yields
     * null when sub_font_img was never set.
     */
    @Override
    public String toString() {
        return sub_font_img;
    }

    public static class BrandTextDefaultBean {
        public List<BrandTextDefault> brand_text_default_styles;

    }

}
