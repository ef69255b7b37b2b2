/*
 * Gson model for a recommendation group: an id and a name plus a list of items. Each item carries
 * a tag text and colour, an icon, the recommended materials and a related second-level category
 * id. An item's getName returns its tag name, so items can be titled wherever GetNameInterface is
 * expected.
 */
package com.garlanex.components.materialstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialRecommendResult {

    private String id;
    private String name;
    private List<Item> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * The title shown for an item is its recommendation tag, not the name of any material in it.
     */
    public static class Item implements GetNameInterface{
        /**
         * id : 子推荐id
         * icon : icon地址
         * tag_name : 推荐理由
         * tag_color : 红
         * search_url : 搜索无结果时推荐URL
         * recommend_material : [{"id":"素材id","material_id":"混搜素材id","type":"素材类型","name":"素材名(兼容)","title":"素材名","path":"oss地址","preview":"预览图","cover":"封面,背景音乐使用","thumb":"缩略图","secondary_category":"贴纸，精美相框等2级分类id"}]
         * relate_secondary_category : 贴纸，精美相框等的二级分类id
         */

        @SerializedName("icon")
        private String icon;
        private String id;
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("tag_color")
        private String tagColor;
        @SerializedName("search_url")
        private String searchUrl;
        /**
         * Each element of "recommend_material" is parsed as a Material, so that class's alternate
         * "oss_path" key and its text-to-int duration handling apply here.
         */
        @SerializedName("recommend_material")
        private List<Material> materials;
        @SerializedName("relate_secondary_category")
        private String secondCategoryId;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getTagName() {
            return tagName;
        }


        public List<Material> getMaterials() {
            return materials;
        }

        public String getSecondCategoryId() {
            return secondCategoryId;
        }

        @Override
        public String getName() {
            return tagName;
        }
    }


}
