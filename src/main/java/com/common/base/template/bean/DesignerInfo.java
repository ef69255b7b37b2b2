/*
 * Holds a designer's profile and per-category work counts, filled by Gson from JSON keys and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel move
 * the same nineteen fields in the same order, so adding or moving a field means changing both in
 * step. CREATOR is what Android uses to rebuild instances from a parcel.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DesignerInfo implements Parcelable {

    /**
     * Gson reads either "designer_id" or "id" into this field; if both appear, the later one in
     * the JSON wins, and writing always uses "designer_id".
     */
    @SerializedName(value = "designer_id", alternate = {"id"})
    private String id;
    @SerializedName("thumb")
    private String mThumb;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("real_name")
    private String mRealName;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("city")
    private String mCity;
    @SerializedName("tel")
    private String mTel;
    @SerializedName("designer_balance")
    private double mDesignerBalance;
    @SerializedName("uid")
    private String mUid;
    /**
     * The JSON key is "share_uri" while the getter and setter speak of a URL; both refer to this
     * one field.
     */
    @SerializedName("share_uri")
    private String mShareUrl;
    @SerializedName("login_by_password")
    private boolean mLoginByPassword;
    @SerializedName("isFavourite")
    private boolean mFavourite;
    @SerializedName("total")
    private int mTotal;   // 总数
    @SerializedName("maka")
    private int mMakaNum; // 易企
    @SerializedName("video")
    private int mVideoNum; // 视频
    @SerializedName("poster")
    private int mPosterNum; // 海报
    @SerializedName("dianshangsucai")
    private int mCommerceNum; // 电商
    @SerializedName("weixinsucai")
    private int mWeXinNum; // 微信

    /**
     * Reads fields in exactly the order writeToParcel writes them; a parcel carries no field
     * names, so any mismatch shifts every later value.
     */
    protected DesignerInfo(Parcel in) {
        id = in.readString();
        mThumb = in.readString();
        mNickname = in.readString();
        mDescription = in.readString();
        mRealName = in.readString();
        mProvince = in.readString();
        mCity = in.readString();
        mTel = in.readString();
        mDesignerBalance = in.readDouble();
        mUid = in.readString();
        mShareUrl = in.readString();
        // Booleans travel as one byte each: any non-zero byte reads as true, matching the 1/0
        // written in writeToParcel.
        mLoginByPassword = in.readByte() != 0;
        mFavourite = in.readByte() != 0;
        mTotal = in.readInt();
        mMakaNum = in.readInt();
        mVideoNum = in.readInt();
        mPosterNum = in.readInt();
        mCommerceNum = in.readInt();
        mWeXinNum = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate an empty
     * array of the given size.
     */
    public static final Creator<DesignerInfo> CREATOR = new Creator<DesignerInfo>() {
        @Override
        public DesignerInfo createFromParcel(Parcel in) {
            return new DesignerInfo(in);
        }

        @Override
        public DesignerInfo[] newArray(int size) {
            return new DesignerInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String thumb) {
        this.mThumb = thumb;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String real_name) {
        this.mRealName = real_name;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getTel() {
        return mTel;
    }

    public void setTel(String tel) {
        this.mTel = tel;
    }

    /**
     * Balance is a double, so amounts carry binary floating-point rounding, e.g. 0.1 + 0.2 does
     * not equal 0.3 exactly.
     */
    public double getDesignerBalance() {
        return mDesignerBalance;
    }

    public void setDesignerBalance(double designer_balance) {
        this.mDesignerBalance = designer_balance;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String share_uri) {
        this.mShareUrl = share_uri;
    }

    public boolean isLoginByPassword() {
        return mLoginByPassword;
    }

    public void setLoginByPassword(boolean login_by_password) {
        this.mLoginByPassword = login_by_password;
    }

    /**
     * Total is stored as sent; nothing here recomputes it from the five category counts.
     */
    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getMakaNum() {
        return mMakaNum;
    }

    public void setMakaNum(int makaNum) {
        this.mMakaNum = makaNum;
    }

    public int getVideoNum() {
        return mVideoNum;
    }

    public void setVideoNum(int videoNum) {
        this.mVideoNum = videoNum;
    }

    public int getPosterNum() {
        return mPosterNum;
    }

    public void setPosterNum(int posterNum) {
        this.mPosterNum = posterNum;
    }

    /**
     * When the key is absent from the JSON this stays false, the Java default; the same holds for
     * the int counts, which stay 0.
     */
    public boolean isFavourite() {
        return mFavourite;
    }

    public void setFavourite(boolean favourite) {
        mFavourite = favourite;
    }

    public int getCommerceNum() {
        return mCommerceNum;
    }

    public void setCommerceNum(int commerceNum) {
        mCommerceNum = commerceNum;
    }

    /**
     * The getter keeps the field's spelling WeXin; the JSON key is "weixinsucai".
     */
    public int getWeXinNum() {
        return mWeXinNum;
    }

    public void setWeXinNum(int weXinNum) {
        mWeXinNum = weXinNum;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(mThumb);
        parcel.writeString(mNickname);
        parcel.writeString(mDescription);
        parcel.writeString(mRealName);
        parcel.writeString(mProvince);
        parcel.writeString(mCity);
        parcel.writeString(mTel);
        parcel.writeDouble(mDesignerBalance);
        parcel.writeString(mUid);
        parcel.writeString(mShareUrl);
        // Encodes each boolean as byte 1 or 0 for the constructor's non-zero check.
        parcel.writeByte((byte) (mLoginByPassword ? 1 : 0));
        parcel.writeByte((byte) (mFavourite ? 1 : 0));
        // The six counts follow as ints, total first, in the order the constructor reads them.
        parcel.writeInt(mTotal);
        parcel.writeInt(mMakaNum);
        parcel.writeInt(mVideoNum);
        parcel.writeInt(mPosterNum);
        parcel.writeInt(mCommerceNum);
        parcel.writeInt(mWeXinNum);
    }
}
