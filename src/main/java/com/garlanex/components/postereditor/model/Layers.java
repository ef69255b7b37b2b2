/*
 * Stroke data nested inside ArtText under "layers": a list of stroke colors and a stroke width.
 * Both are read through @SerializedName and kept as Strings.
 */
package com.garlanex.components.postereditor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 艺术字完整数据所需的数据结构
 */

public class Layers {
    /**
     * Being a list, this can hold several colors. It is null when the key is absent.
     */
    @SerializedName("text_stroke_color")
    private List<String> mTextStrokeColor;
    @SerializedName("text_stroke_width")
    private String mTextStrokeWidth;

    public List<String> getTextStrokeColor() {
        return mTextStrokeColor;
    }

    public void setTextStrokeColor(List<String> textStrokeColor) {
        mTextStrokeColor = textStrokeColor;
    }

    public String getTextStrokeWidth() {
        return mTextStrokeWidth;
    }

    public void setTextStrokeWidth(String textStrokeWidth) {
        mTextStrokeWidth = textStrokeWidth;
    }
}
