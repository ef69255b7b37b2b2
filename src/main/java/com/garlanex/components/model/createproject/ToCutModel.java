/*
 * Carries crop-box data for an image between Android components as a Parcelable: the image URL,
 * the box width and height as strings, a float array location, a width/height ratio string, a
 * scale and a scale-changed flag. writeToParcel and CREATOR.createFromParcel must use the same
 * field order: url, width, height, ratio, the flag as an int, then the location array.
 */
package com.garlanex.components.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

public class ToCutModel implements Parcelable {
    private String mUrl;
    /**
     * toString reads indices 2 and 3 of this array.
     */
    private float[] mLocation;
    private String mWidth;
    private String mHeight;
    /**
     * This value is not derived from mWidth and mHeight here; it is set only through setW_divide_h
     * or from a parcel.
     */
    private String mW_divide_h;
    private float mScale;
    private boolean mScaleChange;

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String width) {
        this.mWidth = width;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        this.mHeight = height;
    }

    public float[] getLocation() {
        return mLocation;
    }

    /**
     * The caller's array is stored without copying, so later changes to that array show through
     * this model.
     */
    public void setLocation(float[] location) {
        this.mLocation = location;
    }

    public String getW_divide_h() {
        return mW_divide_h;
    }

    public void setW_divide_h(String wDivideH) {
        mW_divide_h = wDivideH;
    }

    public boolean isScaleChange() {
        return mScaleChange;
    }

    public void setScaleChange(boolean scaleChange) {
        mScaleChange = scaleChange;
    }

    /**
     * 空构造器
     */
    public ToCutModel() {
        super();
    }

    /**
     * @param url      初始裁剪图片链接
     * @param width    初始裁剪框宽
     * @param height   初始裁剪框高
     * @param location 初始裁剪框位置
     */
    public ToCutModel(String url, String width, String height, float[] location) {
        // The ratio, scale and flag keep their defaults of null, 0 and false.
        super();
        this.mUrl = url;
        this.mWidth = width;
        this.mHeight = height;
        this.mLocation = location;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mWidth);
        parcel.writeString(this.mHeight);
        parcel.writeString(this.mW_divide_h);
        // The flag is written as 1 or 0 with writeInt; createFromParcel treats any non-zero value
        // as true.
        if (this.mScaleChange) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeFloatArray(this.mLocation);
    }

    public static final Parcelable.Creator<ToCutModel> CREATOR =
            new Parcelable.Creator<ToCutModel>() {
                @Override
                public ToCutModel createFromParcel(Parcel parcel) {
                    // Java evaluates arguments left to right, so the three readString calls take
                    // url, width and height in the order writeToParcel wrote them; location is
                    // passed as null here and filled in after the other fields.
                    ToCutModel toCutModel = new ToCutModel(parcel.readString(), parcel.readString(), parcel.readString(), null);
                    toCutModel.setW_divide_h(parcel.readString());
                    if (parcel.readInt() == 0) {
                        toCutModel.setScaleChange(false);
                    } else {
                        toCutModel.setScaleChange(true);
                    }
                    // createFloatArray reads back the written length, or null when location was
                    // never set.
                    float[] mLocation = parcel.createFloatArray();
                    toCutModel.setLocation(mLocation);
                    return toCutModel;
                }
                @Override
                public ToCutModel[] newArray(int i) {
                    return new ToCutModel[i];
                }
            };
    @Override
    public String toString() {
        // This needs mLocation to be non-null with at least four entries. The values are joined
        // with no separators, e.g. false, 1.0, 10.0, 20.0 and "0.5" give "false1.010.020.00.5".
        String changeStr = "" + mScaleChange + mScale + mLocation[2] + mLocation[3] + mW_divide_h;
        return changeStr;
    }
}
