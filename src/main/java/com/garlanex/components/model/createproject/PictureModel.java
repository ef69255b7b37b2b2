/*
 * Holds one picture or picture category, filled from JSON through Gson field names. The getters
 * return the fields as they are, and any key missing from the JSON leaves its field null.
 */
package com.garlanex.components.model.createproject;

import com.google.gson.annotations.SerializedName;

/**
 * A picture of the picture library, or one of its categories: its id (a picture id or address),
 * its name (categories) and the picture to show (thumb, or a smaller thumbnail when there is one).
 */
public class PictureModel {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    /**
     * Gson fills this field from "thumb" or, when "thumb" is missing, from "url"; if both are
     * present, the one that comes last in the JSON wins.
     */
    @SerializedName(value = "thumb", alternate = {"url"})
    private String mThumb;
    /**
     * Stays null when the JSON has no "thumbnail" key.
     */
    @SerializedName("thumbnail")
    private String mThumbNail;

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmThumb() {
        return mThumb;
    }

    public String getmThumbNail() {
        return mThumbNail;
    }
}
