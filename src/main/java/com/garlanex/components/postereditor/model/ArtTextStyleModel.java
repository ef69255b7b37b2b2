/*
 * Art-text response root: an ArtTextDatum list under "data" and a Long under "success". Both stay
 * null when absent, and with getters only, reflection-based parsing fills them.
 */
package com.garlanex.components.postereditor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 请求返回的艺术字包
 */

public class ArtTextStyleModel {

    @SerializedName("data")
    private List<ArtTextDatum> mData;
    @SerializedName("success")
    private Long mSuccess;

    public List<ArtTextDatum> getData() {
        return mData;
    }

    public Long getSuccess() {
        return mSuccess;
    }

}
