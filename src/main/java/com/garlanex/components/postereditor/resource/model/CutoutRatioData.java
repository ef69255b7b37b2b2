/*
 * Holds one ratio option for a list, made of a title, the X and Y parts of the ratio and a
 * selected flag, and can be written to and rebuilt from an Android Parcel.
 */
package com.garlanex.components.postereditor.resource.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 呈现列表效果item
 */
public class CutoutRatioData implements Parcelable {
    private String mRatioTitle;
    /**
     * Horizontal and vertical parts of the ratio, stored as given with no reduction or range
     * check.
     */
    private float mRatioX;
    private float mRatioY;
    private boolean mSelected;


    public CutoutRatioData(String ratioTitle, float ratioX, float ratioY, boolean selected) {
        mRatioTitle = ratioTitle;
        mRatioX = ratioX;
        mRatioY = ratioY;
        mSelected = selected;
    }


    public void setRatioTitle(String ratioTitle) {
        mRatioTitle = ratioTitle;
    }


    public String getRatioTitle() {
        return mRatioTitle;
    }


    public void setRatioX(float ratioX) {
        mRatioX = ratioX;
    }

    public float getRatioX() {
        return mRatioX;
    }

    public void setRatioY(float ratioY) {
        mRatioY = ratioY;
    }

    public float getRatioY() {
        return mRatioY;
    }

    public void setSelected(boolean isSelected) {
        mSelected = isSelected;
    }


    public boolean getSelected() {
        return mSelected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, X, then Y; the Parcel constructor reads in this same order, so any new
        // field must go at the same position in both.
        dest.writeString(this.mRatioTitle);
        dest.writeFloat(this.mRatioX);
        dest.writeFloat(this.mRatioY);
    }

    /**
     * Leaves the title null, both ratio parts 0 and the item unselected.
     */
    public CutoutRatioData() {
    }

    protected CutoutRatioData(Parcel in) {
        this.mRatioTitle = in.readString();
        this.mRatioX = in.readFloat();
        this.mRatioY = in.readFloat();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<CutoutRatioData> CREATOR = new Creator<CutoutRatioData>() {
        @Override
        public CutoutRatioData createFromParcel(Parcel source) {
            return new CutoutRatioData(source);
        }

        @Override
        public CutoutRatioData[] newArray(int size) {
            return new CutoutRatioData[size];
        }
    };
}
