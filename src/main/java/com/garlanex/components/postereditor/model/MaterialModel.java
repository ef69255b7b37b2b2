/*
 * Models a material listing result: a total and a list of DataEntity records. Each record holds a
 * FieldsEntity of attributes plus several loosely typed lists. No annotations are used, so parsed
 * keys must match field names exactly, including snake_case names such as oss_path and suffixed
 * ones such as update_time_1. Reaching a value takes getData, then getFields on an entry, then a
 * getter, and each step can return null when the matching key was absent. Only the top-level class
 * declares Serializable.
 */
package com.garlanex.components.postereditor.model;

import java.io.Serializable;
import java.util.List;

public class MaterialModel implements Serializable {

    /**
     * Stored separately from data. Nothing here keeps it equal to data.size(), so the two can
     * differ.
     */
    private int total;
    /**
     * Null until set or parsed. An empty result can arrive either as null or as an empty list, so
     * check both.
     */
    private List<DataEntity> data;

    /**
     * Setters let a result be built or adjusted outside parsing.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this model.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One record. fields carries its attributes, and the four lists hold extra data whose element
     * types are mostly not fixed here.
     */
    public static class DataEntity {

        private FieldsEntity fields;
        /**
         * Declared List<?>, so elements can only be read as Object. A caller needing concrete
         * values must cast or inspect each element.
         */
        private List<?> variableValue;
        /**
         * This is the only one of the four lists with a declared element type, String.
         */
        private List<String> sortExprValues;
        private List<?> property;
        private List<?> attribute;

        public void setVariableValue(List<?> variableValue) {
            this.variableValue = variableValue;
        }

        public void setSortExprValues(List<String> sortExprValues) {
            this.sortExprValues = sortExprValues;
        }

        public void setProperty(List<?> property) {
            this.property = property;
        }

        public void setAttribute(List<?> attribute) {
            this.attribute = attribute;
        }

        public void setFields(FieldsEntity fields) {
            this.fields = fields;
        }

        public List<?> getVariableValue() {
            return variableValue;
        }

        public List<String> getSortExprValues() {
            return sortExprValues;
        }

        public List<?> getProperty() {
            return property;
        }

        public List<?> getAttribute() {
            return attribute;
        }

        /**
         * Returns null for a record parsed without a fields entry.
         */
        public FieldsEntity getFields() {
            return fields;
        }

        /**
         * Attribute bag for one material. Every field is a String, including width, height, price
         * and the is_ flags, so callers parse or compare text themselves and must handle null or
         * non-numeric values.
         */
        public static class FieldsEntity {
            private String thumb;
            private String enterprise_price;
            private String show_sale_number;
            private String description;
            private String discount;
            private String latest_capture_time;
            private String source;
            private String title;
            /**
             * Suffixed fields such as update_time_1, create_time_1, designer_id_1, is_delete_1,
             * version_1 and id_1 are separate keys from their unsuffixed partners, each parsed on
             * its own.
             */
            private String update_time_1;
            private String is_designer_free;
            private String sale_number;
            private String update_time;
            private String online_time;
            private String corner;
            private String designer_id_1;
            private String price;
            private String id;
            private String index_name;
            private String day_ids;
            private String scene_ids;
            private String is_delete_1;
            private String height;
            private String uv;
            private String star;
            private String first_online_time;
            private String create_time;
            private String create_time_1;
            private String sort;
            private String version_1;
            private String designer_id;
            private String is_delete;
            private String secondary_category;
            private String is_vip_free;
            private String width;
            private String is_img_captured;
            private String material_id;
            private String category;
            private String id_1;
            private String status;
            private String crux_words;
            private String preview;

            /**
             * preview is the only field with a setter, so within this class it is the one value
             * callers can change after parsing.
             */
            public void setPreview(String preview) {
                this.preview = preview;
            }

            /**
             * Returns preview, so string conversion yields the preview value, or null when it is
             * unset.
             */
            @Override
            public String toString() {
                return preview;
            }

            public String getPreview() {
                return preview;
            }

            public String getThumb() {
                return thumb;
            }

            /**
             * These fields are declared after methods. Java allows any member order, and they are
             * parsed the same way as the fields above.
             */
            private String pv;
            private String level;
            private String version;
            private String origin;
            private String oss_path;
            private String detail;
            private String remark;

            public String getPv() {
                return pv;
            }

            public String getEnterprise_price() {
                return enterprise_price;
            }

            public String getOrigin() {
                return origin;
            }

            public String getShow_sale_number() {
                return show_sale_number;
            }

            public String getDescription() {
                return description;
            }

            public String getDiscount() {
                return discount;
            }

            public String getRemark() {
                return remark;
            }

            public String getLatest_capture_time() {
                return latest_capture_time;
            }

            public String getSource() {
                return source;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdate_time_1() {
                return update_time_1;
            }

            public String getIs_designer_free() {
                return is_designer_free;
            }

            public String getSale_number() {
                return sale_number;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getOnline_time() {
                return online_time;
            }

            public String getCorner() {
                return corner;
            }

            public String getDesigner_id_1() {
                return designer_id_1;
            }

            public String getPrice() {
                return price;
            }

            /**
             * id and material_id are distinct fields, and nothing here links one to the other.
             */
            public String getId() {
                return id;
            }

            public String getScene_ids() {
                return scene_ids;
            }

            public String getIndex_name() {
                return index_name;
            }

            public String getDay_ids() {
                return day_ids;
            }

            public String getIs_delete_1() {
                return is_delete_1;
            }

            public String getHeight() {
                return height;
            }

            public String getUv() {
                return uv;
            }

            public String getStar() {
                return star;
            }

            public String getFirst_online_time() {
                return first_online_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getLevel() {
                return level;
            }

            public String getCreate_time_1() {
                return create_time_1;
            }

            public String getSort() {
                return sort;
            }

            public String getVersion_1() {
                return version_1;
            }

            public String getDesigner_id() {
                return designer_id;
            }

            public String getVersion() {
                return version;
            }

            public String getCrux_words() {
                return crux_words;
            }

            /**
             * oss_path is returned exactly as stored, with nothing prepended or resolved.
             */
            public String getOss_path() {
                return oss_path;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getSecondary_category() {
                return secondary_category;
            }

            public String getIs_vip_free() {
                return is_vip_free;
            }

            public String getWidth() {
                return width;
            }

            public String getIs_img_captured() {
                return is_img_captured;
            }

            public String getMaterial_id() {
                return material_id;
            }

            public String getDetail() {
                return detail;
            }

            public String getCategory() {
                return category;
            }

            public String getId_1() {
                return id_1;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
