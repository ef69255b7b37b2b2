/*
 * Holds a font listing as read by Gson: Font objects keyed by string, a list of brand Font
 * objects, and two lists of FontSort groups that refer to fonts only by id strings. Only sort has
 * a setter, so all, brand_fonts and sort_v2 are filled by deserialization alone.
 */
package com.garlanex.components.h5editor.model;

import com.common.base.template.bean.Font;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class FontResultModel {

    /**
     * Unannotated fields here are matched to JSON keys by their exact field names, hence the
     * underscore names.
     */
    private Map<String, Font> all;
    private List<FontSort> sort;
    private List<Font> brand_fonts;
    private List<FontSort> sort_v2;

    public Map<String, Font> getAll() {
        return all;
    }

    public List<FontSort> getSort() {
        return sort;
    }

    public void setSort(List<FontSort> sort) {
        this.sort = sort;
    }

    public List<Font> getBrand_fonts() {
        return brand_fonts;
    }

    public List<FontSort> getSortV2() {
        return sort_v2;
    }

    public static class FontSort {
        private String name;
        private String alias;
        /**
         * Reads either fontIds or font_ids from JSON; Gson writes it back as fontIds.
         */
        @SerializedName(value = "fontIds", alternate = {"font_ids"})
        private List<String> fontIds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public List<String> getFontIds() {
            return fontIds;
        }

        public void setFontIds(List<String> fontIds) {
            this.fontIds = fontIds;
        }
    }
}
