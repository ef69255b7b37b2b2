/*
 * Gson-mapped material entry, read through getters except for its name and drawable id. It
 * supplies its preview URL and drawable id as the image source that ShowImageInterface requires.
 */
package com.garlanex.components.materialstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * 素材库
 */

public class Material implements ShowImageInterface {
    private String id;
    @SerializedName("material_id")
    private String materialId;

    private String title;
    private String thumb;

    private String preview;// 预览图缩略图
    private String name;
    private String duration;
    private String price;

    /**
     * Filled from the JSON key "path", or from "oss_path" when the payload uses that key instead.
     */
    @SerializedName(value = "path" ,alternate = "oss_path")
    private String path;

    @SerializedName("designer_id")
    private String designerId;
    /**
     * Has no annotation, so it keeps its default of 0 unless setDrawableId is called or the JSON
     * carries a key with the same name.
     */
    private int drawableId;

    @SerializedName("is_vip_free")
    private String isVipFree;


    @SerializedName("secondary_category")
    private String secondCategory;


    public String getDesignerId() {
        return designerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getId() {
        return id;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getPath() {
        return path;
    }

    public String getPreview() {
        return preview;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The duration arrives as text; a null or unparsable value yields 0, e.g. "15" gives 15 and
     * "abc" gives 0.
     */
    public int getDuration() {
        int d = 0;
        try {
            d = Integer.parseInt(duration);
        } catch (Exception e) {}
        return d;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the exact string "1" counts as VIP-free; null, "0" or "true" all return false.
     */
    public boolean isVipFree() {
        return "1".equals(isVipFree);
    }

    @Override
    public String getImagePath() {
        return preview;
    }

    @Override
    public int getImageDrawableId() {
        return drawableId;
    }

    /**
     * The preview URL doubles as the string form, so this returns null when no preview was sent.
     */
    @Override
    public String toString() {
        return preview;
    }
}
