/*
 * Material store entry that Gson fills from server JSON, that Android passes between components as
 * a Parcelable, and that the UI changes to track selection and playback. Several fields accept an
 * alternate JSON key, so one model can be read from payloads that name the same value differently.
 * The Parcel constructor and writeToParcel must handle the fields in the same order and with the
 * same primitive widths. Report data is kept as a raw JSON string and parsed on demand by
 * getMusicId.
 */
package com.garlanex.components.materialstore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料商店实体类
 *
 */
public class MaterialsModel implements Parcelable {

    /**
     * Reads "path", or "id" as an alternate; when both appear, Gson keeps whichever comes last in
     * the JSON. SearchMaterialMission fills this field with a template's json_url.
     */
    @SerializedName(value = "path",alternate = "id")
    private String mPath;

    @SerializedName(value = "title",alternate = "name")
    private String mTitle;

    @SerializedName("index_name")
    private String mIndexName;

    @SerializedName("real_price")
    private String mRealPrice;

    /**
     * One field is shared by "enable_lease" and "is_vip_free" and kept as raw text, so its meaning
     * depends on which key the payload used.
     */
    @SerializedName(value = "enable_lease",alternate = "is_vip_free")
    private String mEnableLease;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("enterprise_price")
    private String mEnterprisePrice;

    @SerializedName(value = "preview_image", alternate = "preview")
    private String mPreviewImage;

    @SerializedName("show_price")
    private String mShowPrice;

    @SerializedName("source")
    private String mSource;

    @SerializedName("type")
    private String mType;

    @SerializedName("template_id")
    private String mTemplateId;

    @SerializedName("material_id")
    private String mMaterialId;

    @SerializedName("purpose")
    private String mPurpose;

    @SerializedName("buy")
    private boolean mBuy;

    @SerializedName("lease")
    private boolean mLease;

    /**
     * The fields from here on have no annotation. Selection, play state, the template-music flag
     * and the recommend flag are written to the parcel, so UI state survives passing the model to
     * another component.
     */
    private String mDesignerNickname;

    private boolean mSelected;

    private int playState;

    private boolean mTemplateMusic;// 模板自带音乐

    private boolean isRecommend;//是否是推荐音乐

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    private String mReportData;//精准推荐上报数据

    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public int getDuration() {
        return duration;
    }

    public String getReportData() {
        return mReportData;
    }

    /**
     * getMusicId parses this as a JSON object; RecommendMusic.getReportData produces text of that
     * shape, with a musicId key.
     */
    public void setReportData(String mReportData) {
        this.mReportData = mReportData;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side only
     * shifts every later value. Booleans come back from one byte, and any non-zero byte counts as
     * true.
     */
    protected MaterialsModel(Parcel in) {
        mCategory = in.readString();
        mEnableLease = in.readString();
        mEnterprisePrice = in.readString();
        mPath = in.readString();
        mPreviewImage = in.readString();
        mSource = in.readString();
        mTitle = in.readString();
        mType = in.readString();
        mIndexName = in.readString();
        mRealPrice = in.readString();
        mShowPrice = in.readString();
        mTemplateId = in.readString();
        mMaterialId = in.readString();
        mPurpose = in.readString();
        mBuy = in.readByte() != 0;
        mLease = in.readByte() != 0;
        mDesignerNickname = in.readString();
        mSelected = in.readByte() != 0;
        playState = in.readInt();
        mTemplateMusic = in.readByte() != 0;
        this.isRecommend = in.readByte() != 0;
        this.mReportData = in.readString();
        this.duration = in.readInt();
    }

    /**
     * Booleans go out as one byte, 1 or 0, and ints as full ints, matching the reads in the Parcel
     * constructor; new fields belong at the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategory);
        dest.writeString(mEnableLease);
        dest.writeString(mEnterprisePrice);
        dest.writeString(mPath);
        dest.writeString(mPreviewImage);
        dest.writeString(mSource);
        dest.writeString(mTitle);
        dest.writeString(mType);
        dest.writeString(mIndexName);
        dest.writeString(mRealPrice);
        dest.writeString(mShowPrice);
        dest.writeString(mTemplateId);
        dest.writeString(mMaterialId);
        dest.writeString(mPurpose);
        dest.writeByte((byte) (mBuy ? 1 : 0));
        dest.writeByte((byte) (mLease ? 1 : 0));
        dest.writeString(mDesignerNickname);
        dest.writeByte((byte) (mSelected ? 1 : 0));
        dest.writeInt(playState);
        dest.writeByte((byte) (mTemplateMusic ? 1 : 0));
        dest.writeByte((byte) (this.isRecommend ? 1 : 0));
        dest.writeString(this.mReportData);
        dest.writeInt(this.duration);
    }

    /**
     * 0 signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MaterialsModel> CREATOR = new Creator<MaterialsModel>() {
        @Override
        public MaterialsModel createFromParcel(Parcel in) {
            return new MaterialsModel(in);
        }

        @Override
        public MaterialsModel[] newArray(int size) {
            return new MaterialsModel[size];
        }
    };

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getIndexName() {
        return mIndexName;
    }

    public void setIndexName(String indexName) {
        this.mIndexName = indexName;
    }

    public String getRealPrice() {
        return mRealPrice;
    }

    public void setRealPrice(String realPrice) {
        this.mRealPrice = realPrice;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public String getEnableLease() {
        return mEnableLease;
    }

    public void setEnableLease(String enableLease) {
        this.mEnableLease = enableLease;
    }

    public String getEnterprisePrice() {
        return mEnterprisePrice;
    }

    public void setEnterprisePrice(String enterprisePrice) {
        this.mEnterprisePrice = enterprisePrice;
    }

    public String getPreviewImage() {
        return mPreviewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.mPreviewImage = previewImage;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(String templateId) {
        mTemplateId = templateId;
    }

    public String getMaterialId() {
        return mMaterialId;
    }

    public void setMaterialId(String mMaterialId) {
        this.mMaterialId = mMaterialId;
    }

    public String getPurpose() {
        return mPurpose;
    }

    public void setPurpose(String purpose) {
        mPurpose = purpose;
    }

    public boolean isBuy() {
        return mBuy;
    }

    public void setBuy(boolean buy) {
        mBuy = buy;
    }

    public boolean isLease() {
        return mLease;
    }

    public void setLease(boolean lease) {
        mLease = lease;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public boolean isTemplateMusic() {
        return mTemplateMusic;
    }

    public void setTemplateMusic(boolean templateMusic) {
        mTemplateMusic = templateMusic;
    }

    public String getDesignerNickname() {
        return mDesignerNickname;
    }

    public void setDesignerNickname(String designerNickname) {
        this.mDesignerNickname = designerNickname;
    }


    /**
     * No-arg constructor for models built in code, such as the search results in
     * SearchMaterialMission; Gson also uses a no-arg constructor when one exists.
     */
    public MaterialsModel() {
    }

    public String getShowPrice() {
        return mShowPrice;
    }

    public void setShowPrice(String showPrice) {
        this.mShowPrice = showPrice;
    }

    /**
     * Returns the "musicId" value of the report JSON, e.g. {"musicId":"m7"} gives "m7". Null
     * report data and malformed JSON (after the stack trace is printed) give an empty string, and
     * optString gives one for a missing key too.
     */
    public String getMusicId() {


        if (getReportData() == null) {
            return "";
        }
        try {
            JSONObject dataObj = new JSONObject(getReportData());
            return dataObj.optString("musicId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
