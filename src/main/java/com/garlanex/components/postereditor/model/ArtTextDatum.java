/*
 * Wraps one entry of the art-text package: the parsed ArtText style plus the con, font_img,
 * fontTag and ftcolor String values. Each is bound to its JSON key through @SerializedName.
 */
package com.garlanex.components.postereditor.model;

import com.google.gson.annotations.SerializedName;

/**
 * 艺术字完整数据
 */

public class ArtTextDatum {
    /**
     * The key styles are mixed: "artText" and "fontTag" are camelCase while "font_img" is
     * snake_case. Each annotation must match the JSON spelling exactly.
     */
    @SerializedName("artText")
    private ArtText mArtText;
    @SerializedName("con")
    private String mCon;
    @SerializedName("font_img")
    private String mFontImg;
    @SerializedName("fontTag")
    private String mFontTag;
    @SerializedName("ftcolor")
    private String mFtcolor;

    public ArtText getArtText() {
        return mArtText;
    }

    public void setArtText(ArtText artText) {
        mArtText = artText;
    }

    public String getCon() {
        return mCon;
    }

    public void setCon(String con) {
        mCon = con;
    }

    public String getFontImg() {
        return mFontImg;
    }

    public void setFontImg(String fontImg) {
        mFontImg = fontImg;
    }

    public String getFontTag() {
        return mFontTag;
    }

    public void setFontTag(String fontTag) {
        mFontTag = fontTag;
    }

    public String getFtcolor() {
        return mFtcolor;
    }

    public void setFtcolor(String ftcolor) {
        mFtcolor = ftcolor;
    }
}
