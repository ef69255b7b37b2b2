/*
 * Describes one layout template entry that Gson fills from JSON, accepting several keys under an
 * alternate name as well. It can be passed between Android components as a Parcelable or written
 * with Java serialization. Counts and times stay as the raw strings from the response. mSelected
 * and mMaterialId are set through their setters and travel through the Parcel along with the
 * parsed fields.
 */
package com.garlanex.components.h5editor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FormatLibModel implements Parcelable, Serializable {

    /**
     * Both id and template_id land here; if a JSON object holds both, Gson keeps whichever it
     * reads last.
     */
    @SerializedName(value = "id", alternate = "template_id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("type")
    private String mType;

    @SerializedName("page_count")
    private String mPageCount;

    @SerializedName("latest_capture_time")
    private String mCaptureTime;

    @SerializedName(value = "captures", alternate = "imgUrls")
    private List<String> captures;

    @SerializedName(value = "first_img", alternate = "first_image_url")
    private String mFirstImage;

    @SerializedName("pdata")
    private String mPData;

    @SerializedName("version")
    private String mVersion;

    @SerializedName("json_url")
    private String mJsonUrl;

    @SerializedName("designer_id")
    private String mDesignerId;

    @SerializedName("enable_lease")
    private String mEnableLease;

    /**
     * Holds selection state; with no annotation, Gson matches it only under its own field name.
     */
    private boolean mSelected;

    private String mMaterialId;

    public FormatLibModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, with captures between
     * mDesignerId and mEnableLease rather than in declaration order. A field added to one method
     * must go at the same position in the other, or every later value shifts.
     */
    protected FormatLibModel(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mType = in.readString();
        mPageCount = in.readString();
        mCaptureTime = in.readString();
        mFirstImage = in.readString();
        mPData = in.readString();
        mVersion = in.readString();
        mJsonUrl = in.readString();
        mDesignerId = in.readString();
        captures = in.createStringArrayList();
        mEnableLease = in.readString();
        mMaterialId = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        mSelected = in.readByte() != 0;
    }

    /**
     * flags is not consulted; the output depends only on the field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mType);
        dest.writeString(mPageCount);
        dest.writeString(mCaptureTime);
        dest.writeString(mFirstImage);
        dest.writeString(mPData);
        dest.writeString(mVersion);
        dest.writeString(mJsonUrl);
        dest.writeString(mDesignerId);
        // Paired with createStringArrayList on the read side; a null list is written as a marker
        // and comes back as null rather than as an empty list.
        dest.writeStringList(captures);
        dest.writeString(mEnableLease);
        dest.writeString(mMaterialId);
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them when
     * unparceling.
     */
    public static final Creator<FormatLibModel> CREATOR = new Creator<FormatLibModel>() {
        @Override
        public FormatLibModel createFromParcel(Parcel in) {
            return new FormatLibModel(in);
        }

        @Override
        public FormatLibModel[] newArray(int size) {
            return new FormatLibModel[size];
        }
    };


    public String getFirstImage() {
        return mFirstImage;
    }

    public void setFirstImage(String mFirstImage) {
        this.mFirstImage = mFirstImage;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getPData() {
        return mPData;
    }

    public void setPData(String mPData) {
        this.mPData = mPData;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getJsonUrl() {
        return mJsonUrl;
    }

    public void setJsonUrl(String mJsonUrl) {
        this.mJsonUrl = mJsonUrl;
    }


    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public String getDesignerId() {
        return mDesignerId;
    }

    public void setDesignerId(String designerId) {
        mDesignerId = designerId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCaptureTime() {
        return mCaptureTime;
    }

    public void setCaptureTime(String captureTime) {
        mCaptureTime = captureTime;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPageCount() {
        return mPageCount;
    }

    public void setPageCount(String pageCount) {
        mPageCount = pageCount;
    }

    public List<String> getCaptures() {
        return captures;
    }

    public void setCaptures(List<String> captures) {
        this.captures = captures;
    }

    public String getEnableLease() {
        return mEnableLease;
    }

    public void setEnableLease(String enableLease) {
        mEnableLease = enableLease;
    }

    public String getMaterialId() {
        return mMaterialId;
    }

    public void setMaterialId(String mMaterialId) {
        this.mMaterialId = mMaterialId;
    }
}
