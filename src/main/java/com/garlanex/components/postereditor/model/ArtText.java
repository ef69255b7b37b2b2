/*
 * Holds one art-text style read from JSON. Each private field carries a Gson @SerializedName key,
 * so keys such as "jianbian", "miaobian" and "yinying" map onto the m-prefixed fields. Every value
 * except layers stays a raw String, including the four text_shadow_* entries, so turning them into
 * numbers or colors is left to the caller. ArtTextDatum embeds one instance under "artText", and
 * this class nests a Layers object for stroke data.
 */
package com.garlanex.components.postereditor.model;

import com.google.gson.annotations.SerializedName;

/**
 * 艺术字包的字体
 */

public class ArtText {

    /**
     * Renaming the Java field leaves parsing intact. Changing the annotation string stops the
     * value being read from the existing key.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("jianbian")
    private String mJianbian;
    /**
     * This is a nested object, not a String. A payload without "layers" leaves it null, so callers
     * of getLayers must check before reading stroke values.
     */
    @SerializedName("layers")
    private Layers mLayers;
    @SerializedName("miaobian")
    private String mMiaobian;
    /**
     * The shadow values are not validated. An absent key yields null rather than a zero or a
     * default.
     */
    @SerializedName("text_shadow_angle")
    private String mTextShadowAngle;
    @SerializedName("text_shadow_blur")
    private String mTextShadowBlur;
    @SerializedName("text_shadow_color")
    private String mTextShadowColor;
    @SerializedName("text_shadow_size")
    private String mTextShadowSize;
    @SerializedName("type")
    private String mType;
    @SerializedName("yinying")
    private String mYinying;

    public String getId() {
        return mId;
    }

    /**
     * Setters replace the stored reference directly, so an instance can be built or altered after
     * parsing.
     */
    public void setId(String id) {
        mId = id;
    }

    public String getJianbian() {
        return mJianbian;
    }

    public void setJianbian(String jianbian) {
        mJianbian = jianbian;
    }

    public Layers getLayers() {
        return mLayers;
    }

    public void setLayers(Layers layers) {
        mLayers = layers;
    }

    public String getMiaobian() {
        return mMiaobian;
    }

    public void setMiaobian(String miaobian) {
        mMiaobian = miaobian;
    }

    public String getTextShadowAngle() {
        return mTextShadowAngle;
    }

    public void setTextShadowAngle(String textShadowAngle) {
        mTextShadowAngle = textShadowAngle;
    }

    public String getTextShadowBlur() {
        return mTextShadowBlur;
    }

    public void setTextShadowBlur(String textShadowBlur) {
        mTextShadowBlur = textShadowBlur;
    }

    public String getTextShadowColor() {
        return mTextShadowColor;
    }

    public void setTextShadowColor(String textShadowColor) {
        mTextShadowColor = textShadowColor;
    }

    public String getTextShadowSize() {
        return mTextShadowSize;
    }

    public void setTextShadowSize(String textShadowSize) {
        mTextShadowSize = textShadowSize;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getYinying() {
        return mYinying;
    }

    public void setYinying(String yinying) {
        mYinying = yinying;
    }

}
