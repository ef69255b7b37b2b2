package com.garlanex.components.model.createproject;

import com.google.gson.annotations.SerializedName;

/**
 * A picture category or a picture of the picture library (v4/app/pictureIndex2, v4/app/pictures):
 * its id (a path on the picture host, or a full URL), name and thumbnails.
 */
public class PictureModel {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("thumb")
    private String mThumb;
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
