/*
 * Holds one project record parsed from JSON by Gson and passed between Android components as a
 * Parcelable. Static helpers map second-category ids to type strings and back, map second-category
 * ids to first-level category ids, and map a numeric spec to an edit type. Several getters fill
 * gaps from related fields: getType falls back to the secondary category, getSecondaryCategoryId
 * falls back to the raw type, and thumb and first image stand in for each other. The Parcel
 * constructor and writeToParcel must read and write fields in exactly the same order.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.base.gson.OnlineStatusTypeAdapter;
import com.common.base.gson.VipTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Each field is filled either by Gson from JSON keys or by the Parcel constructor, and read back
 * through getters, some of which substitute defaults or derived values.
 */
public class MyProjectModel implements Parcelable {

    /**
     * Type strings returned by getType and compared by the mapping helpers; "new_video" is
     * produced only by getEditTypeFromSpec and is not handled by either category mapping, so
     * type2SecondCategoryId("new_video") yields the combined id list.
     */
    public static final String TYPE_MAKA = "maka";
    public static final String TYPE_POSTER = "poster";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_NEW_VIDEO = "new_video";

    //二级分类id
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecondCategory {
    }

    //H5
    public static final String SECOND_CATEGORY_ID_H5 = "269";
    //海报
    public static final String SECOND_CATEGORY_ID_POSTER = "4";
    //单页
    public static final String SECOND_CATEGORY_ID_SINGLE_PAGE = "316";
    //视频
    public static final String SECOND_CATEGORY_ID_VIDEO = "271";
    //微信素材
    public static final String SECOND_CATEGORY_ID_WECHAT = "6";
    //电商素材
    public static final String SECOND_CATEGORY_ID_ONLINE_COMMERCE = "7";
    //所有二级分类id
    public static final String SECOND_CATEGORY_ID_ALL = "269,316,4,271,7,6";

    /**
     * 根据二级分类id，获取类型
     *
     * @param secondaryCategoryId 二级分类id
     * @return 类型
     */
    public static String secondCategoryId2Type(String secondaryCategoryId) {
        // Starts from "maka" so a null id, an unknown id, or the combined SECOND_CATEGORY_ID_ALL
        // string all return "maka".
        String type = TYPE_MAKA;
        if (null == secondaryCategoryId) {
            return type;
        }
        // Maps each of the six single ids to a type, for example "316" gives "danye" and "6" gives
        // "weixinsucai"; these literal strings must match the cases in type2SecondCategoryId
        // exactly or the round trip breaks.
        switch (secondaryCategoryId) {
            case SECOND_CATEGORY_ID_POSTER:
                type = TYPE_POSTER;
                break;
            case SECOND_CATEGORY_ID_VIDEO:
                type = TYPE_VIDEO;
                break;
            case SECOND_CATEGORY_ID_H5:
                type = TYPE_MAKA;
                break;
            case SECOND_CATEGORY_ID_SINGLE_PAGE:
                type = "danye";
                break;
            case SECOND_CATEGORY_ID_WECHAT:
                type = "weixinsucai";
                break;
            case SECOND_CATEGORY_ID_ONLINE_COMMERCE:
                type = "dianshangsucai";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 根据类型区分二级分类id， 类型需要写死
     *
     * @param type 类型
     * @return 二级分类id
     */
    public static String type2SecondCategoryId(String type) {
        // Starts from the combined list "269,316,4,271,7,6", so a null or unrecognised type stands
        // for every second category rather than one.
        String secondaryCategoryId = SECOND_CATEGORY_ID_ALL;
        if (null == type) {
            return secondaryCategoryId;
        }
        // Inverse of secondCategoryId2Type for the six known types, for example "poster" gives
        // "4", and "4" maps back to "poster".
        switch (type) {
            case TYPE_MAKA:
                secondaryCategoryId = SECOND_CATEGORY_ID_H5;
                break;
            case TYPE_POSTER:
                secondaryCategoryId = SECOND_CATEGORY_ID_POSTER;
                break;
            case "danye":
                secondaryCategoryId = SECOND_CATEGORY_ID_SINGLE_PAGE;
                break;
            case TYPE_VIDEO:
                secondaryCategoryId = SECOND_CATEGORY_ID_VIDEO;
                break;
            case "weixinsucai":
                secondaryCategoryId = SECOND_CATEGORY_ID_WECHAT;
                break;
            case "dianshangsucai":
                secondaryCategoryId = SECOND_CATEGORY_ID_ONLINE_COMMERCE;
                break;
            default:
                break;
        }
        return secondaryCategoryId;
    }

    /**
     * 根据二级分类id区分一级分类id
     */
    public static String secondCategory2category(@MyProjectModel.SecondCategory String secondaryCategoryId) {
        // Defaults to "3"; the argument must not be null, because a Java switch on a null String
        // throws NullPointerException.
        String category = "3";
        // Only four ids have their own case; "6" and "7" fall through to the default "3", the same
        // result as the poster id "4".
        switch (secondaryCategoryId) {
            case MyProjectModel.SECOND_CATEGORY_ID_SINGLE_PAGE:
                category = "315";
                break;
            case MyProjectModel.SECOND_CATEGORY_ID_H5:
                category = "1";
                break;
            case MyProjectModel.SECOND_CATEGORY_ID_VIDEO:
                category = "2";
                break;
            case MyProjectModel.SECOND_CATEGORY_ID_POSTER:
                category = "3";
                break;
        }

        return category;
    }

    //uid
    @SerializedName("uid")
    private String mUid;
    //上个版本接口是worksId
    @SerializedName(value = "id", alternate = {"works_id"})
    private String workId;
    //文件夹的编号id
    @SerializedName("folder_id")
    private String folderId;
    //模板名称
    @SerializedName("title")
    private String title;
    //模板描述
    @SerializedName("content")
    private String mDescription;
    //模板封面
    @SerializedName("thumb")
    private String mThumb;
    /**
     * Gson accepts either the camelCase key or the snake_case alternate for this field; the same
     * pattern is used for the industry id below.
     */
    @SerializedName(alternate = {"function_id"}, value = "functionId")
    private String mFunctionId;
    @SerializedName(alternate = {"industry_id"}, value = "industryId")
    private String mIndustryId;
    @SerializedName("updateTime")
    private String mUpdateTime;
    @SerializedName("functionTag")
    private String mFunctionTag;
    @SerializedName("industryTag")
    private String mIndustryTag;
    //二维码图片
    @SerializedName("QRcodeImg")
    private String mQRcodeImg;
    //模板第一张图片
    @SerializedName(value = "firstImg", alternate = "first_img")
    private String mFirstImage;
    //模板id
    @SerializedName("template_id")
    private String templateId;
    private String mMusicJson;
    @SerializedName("category_id")
    private String mCategoryId;
    /**
     * Like several unannotated fields here, it relies on the Gson naming policy for its JSON key
     * and has its own getter and setter.
     */
    private String store_category_id;
    //0-1 推广
    @SerializedName("promote")
    private int mPromote;
    @SerializedName("formNum")
    private String formNum;
    /**
     * 作品状态
     */
    @SerializedName("red")
    private String red;
    //模板版本
    @SerializedName(value = "version", alternate = "p_version")
    private int mVersion;
    //模板是否在线
    @JsonAdapter(OnlineStatusTypeAdapter.class)
    @SerializedName("status")
    private boolean isOnline;
    //模板json路径
    @SerializedName("json_url")
    private String mJsonUrl;
    //模板解析url
    @SerializedName(value = "viewer_url", alternate = "url")
    private String viewerUrl;
    //类型
    @SerializedName(value = "type", alternate = "event_type")
    private String mType;
    //模板宽度
    @SerializedName("page_width")
    private int mPageWidth;
    //模板高度
    @SerializedName("page_height")
    private int mPageHeight;
    /**
     * Initialised to -1 so a record whose JSON omits the key differs from one that sends 0; Gson
     * keeps this value because the class has a no-argument constructor. isEditable does not read
     * this field.
     */
    @SerializedName(value = "enable_edit", alternate = "enableEdit")
    private int enable_edit = -1;//是否可编辑
    //是否已购买模板
    @SerializedName("is_buyed_template")
    private String mTemplateBought;
    //使用范围
    @SerializedName("enable_lease")
    private String mEnableLease;
    //是否vip模板
    @SerializedName("corner")
    @JsonAdapter(VipTypeAdapter.class)
    private boolean isVipFree;
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("video_url")
    private String mVideoUrl;
    //配乐信息
    private String mMusicName;
    /**
     * The music name and URL have no JSON annotation; they are set through setters and survive
     * Parcel round trips.
     */
    private String mMusicUrl;
    //是否显示广告
    @SerializedName("show_ad")
    private boolean mShowAd;
    //二级分类id
    @SerializedName("secondary_category")
    private String secondaryCategoryId;
    //是否展示引导
    private boolean isNewGuide;
    //是否可编辑
    private String supportEdit;
    //没权限文案
    private String notSupportCopywriting;
    //音频纯文本类型
    private String mMusicType;
    //音频纯文本
    private String mMusicReportData;
    //是否编辑去除logo
    @SerializedName("enable_poster_logo")
    private String enablePosterLogo;
    //码率
    private int mBitRate;
    //截图
    private ArrayList<String> mCaptures;
    /**
     * These four plain-named fields have no annotation, so their JSON keys come from the Gson
     * naming policy applied to these names.
     */
    private String e_version;
    private String app;
    private String shareType;
    private String template_category;
    //更新设备
    @SerializedName("update_device")
    private String mUpdateDevice;
    //模板尺寸、框架大小id
    @SerializedName("spec_id")
    private String mSpec;
    //尺寸名称
    @SerializedName("specName")
    private String mSpecName;
    //尺寸
    @SerializedName("size")
    private String mSize;
    //尺寸id
    @SerializedName("size_id")
    private String mSizeId;
    //长框架预览图片
    private String showImageUrl;
    /**
     * Unannotated; set through setDataReportUrl and carried through the Parcel.
     */
    private String dataReportUrl;
    //是否展示去除logo
    private boolean mHideLogo;
    //是否使用弹幕
    private boolean isUseBarrage;
    /**
     * 是否可发送弹幕
     */
    private boolean canUserSend;
    /**
     * Unannotated; written and read in the Parcel and printed by toString, with no other logic
     * attached.
     */
    private String mPdata;
    //别名
    @SerializedName(value = "alias")
    private MyProjectAlias alias;

    /**
     * Returns the nested alias object as parsed; it may be null when the JSON has no "alias" key.
     */
    public MyProjectAlias getAlias() {
        return alias;
    }

    /**
     * Gson uses this constructor, so field initialisers such as enable_edit = -1 apply before JSON
     * values are assigned.
     */
    public MyProjectModel() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; any added, removed or reordered
     * field must change both methods at the same position, or every later value is read into the
     * wrong field.
     */
    protected MyProjectModel(Parcel in) {
        mUid = in.readString();
        workId = in.readString();
        folderId = in.readString();
        title = in.readString();
        mDescription = in.readString();
        mThumb = in.readString();
        mFunctionId = in.readString();
        mIndustryId = in.readString();
        mUpdateTime = in.readString();
        mFunctionTag = in.readString();
        mIndustryTag = in.readString();
        mQRcodeImg = in.readString();
        mFirstImage = in.readString();
        templateId = in.readString();
        mMusicJson = in.readString();
        mCategoryId = in.readString();
        store_category_id = in.readString();
        mPromote = in.readInt();
        formNum = in.readString();
        red = in.readString();
        mVersion = in.readInt();
        // Booleans travel as one byte, where any nonzero value is read back as true.
        isOnline = in.readByte() != 0;
        mJsonUrl = in.readString();
        viewerUrl = in.readString();
        mPageWidth = in.readInt();
        mPageHeight = in.readInt();
        // mType is read after the page height, not beside the other strings near the top, because
        // that is where writeToParcel writes it.
        mType = in.readString();
        mEnableLease = in.readString();
        isVipFree = in.readByte() != 0;
        mTemplateBought = in.readString();
        mDuration = in.readString();
        mVideoUrl = in.readString();
        mShowAd = in.readByte() != 0;
        secondaryCategoryId = in.readString();
        isNewGuide = in.readByte() != 0;
        mPdata = in.readString();
        e_version = in.readString();
        app = in.readString();
        shareType = in.readString();
        template_category = in.readString();
        enable_edit = in.readInt();
        supportEdit = in.readString();
        notSupportCopywriting = in.readString();
        mMusicName = in.readString();
        mMusicUrl = in.readString();
        mHideLogo = in.readByte() != 0;
        // Pairs with writeStringList in writeToParcel to restore the captures list.
        mCaptures = in.createStringArrayList();
        mBitRate = in.readInt();
        mUpdateDevice = in.readString();
        mSpec = in.readString();
        mSpecName = in.readString();
        mSize = in.readString();
        mSizeId = in.readString();
        showImageUrl = in.readString();
        dataReportUrl = in.readString();
        mMusicType = in.readString();
        mMusicReportData = in.readString();
        enablePosterLogo = in.readString();
        isUseBarrage = in.readByte() != 0;
        canUserSend = in.readByte() != 0;
        // Passing MyProjectAlias's class loader lets the Parcel find that class's CREATOR when
        // rebuilding the nested object.
        alias = in.readParcelable(MyProjectAlias.class.getClassLoader());
    }

    /**
     * The Android Parcelable framework finds this static CREATOR field to rebuild instances and to
     * allocate typed arrays.
     */
    public static final Creator<MyProjectModel> CREATOR = new Creator<MyProjectModel>() {
        @Override
        public MyProjectModel createFromParcel(Parcel in) {
            return new MyProjectModel(in);
        }

        @Override
        public MyProjectModel[] newArray(int size) {
            return new MyProjectModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        dest.writeString(mUid);
        dest.writeString(workId);
        dest.writeString(folderId);
        dest.writeString(title);
        dest.writeString(mDescription);
        dest.writeString(mThumb);
        dest.writeString(mFunctionId);
        dest.writeString(mIndustryId);
        dest.writeString(mUpdateTime);
        dest.writeString(mFunctionTag);
        dest.writeString(mIndustryTag);
        dest.writeString(mQRcodeImg);
        dest.writeString(mFirstImage);
        dest.writeString(templateId);
        dest.writeString(mMusicJson);
        dest.writeString(mCategoryId);
        dest.writeString(store_category_id);
        dest.writeInt(mPromote);
        dest.writeString(formNum);
        dest.writeString(red);
        dest.writeInt(mVersion);
        // Booleans are written as the byte 1 or 0 because this code stores them as bytes.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeString(mJsonUrl);
        dest.writeString(viewerUrl);
        dest.writeInt(mPageWidth);
        dest.writeInt(mPageHeight);
        dest.writeString(mType);
        dest.writeString(mEnableLease);
        dest.writeByte((byte) (isVipFree ? 1 : 0));
        dest.writeString(mTemplateBought);
        dest.writeString(mDuration);
        dest.writeString(mVideoUrl);
        dest.writeByte((byte) (mShowAd ? 1 : 0));
        dest.writeString(secondaryCategoryId);
        dest.writeByte((byte) (isNewGuide ? 1 : 0));
        dest.writeString(mPdata);
        dest.writeString(e_version);
        dest.writeString(app);
        dest.writeString(shareType);
        dest.writeString(template_category);
        dest.writeInt(enable_edit);
        dest.writeString(supportEdit);
        dest.writeString(notSupportCopywriting);
        dest.writeString(mMusicName);
        dest.writeString(mMusicUrl);
        dest.writeByte((byte) (mHideLogo ? 1 : 0));
        // Written as a string list so the constructor can rebuild it with createStringArrayList.
        dest.writeStringList(mCaptures);
        dest.writeInt(mBitRate);
        dest.writeString(mUpdateDevice);
        dest.writeString(mSpec);
        dest.writeString(mSpecName);
        dest.writeString(mSize);
        dest.writeString(mSizeId);
        dest.writeString(showImageUrl);
        dest.writeString(dataReportUrl);
        dest.writeString(mMusicType);
        dest.writeString(mMusicReportData);
        dest.writeString(enablePosterLogo);
        dest.writeByte((byte) (isUseBarrage ? 1 : 0));
        dest.writeByte((byte) (canUserSend ? 1 : 0));
        // Passes the caller's flags on to the nested alias when it writes itself.
        dest.writeParcelable(alias, flags);
    }

    public int getPageWidth() {
        return mPageWidth;
    }

    public void setPageWidth(int pageWidth) {
        mPageWidth = pageWidth;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public void setPageHeight(int pageHeight) {
        mPageHeight = pageHeight;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getFormNum() {
        return formNum;
    }

    public void setFormNum(String formNum) {
        this.formNum = formNum;
    }

    public boolean isNewGuide() {
        return isNewGuide;
    }

    public void setIsNewGuide(boolean isNewGuide) {
        this.isNewGuide = isNewGuide;
    }

    public String getMusicType() {
        return mMusicType;
    }

    public void setMusicType(String mMusicType) {
        this.mMusicType = mMusicType;
    }

    public String getMusicReportData() {
        return mMusicReportData;
    }

    public void setMusicReportData(String mMusicReportData) {
        this.mMusicReportData = mMusicReportData;
    }

    public String getQRcodeImg() {
        return mQRcodeImg;
    }

    public void setQRcodeImg(String mQRcodeImg) {
        this.mQRcodeImg = mQRcodeImg;
    }

    /**
     * Returns the thumb when the first image is null or empty, so a record carrying only a thumb
     * still yields an image.
     */
    public String getFirstImage() {
        if (TextUtils.isEmpty(mFirstImage)) {
            return mThumb;
        }
        return mFirstImage;
    }

    public boolean isUseBarrage() {
        return isUseBarrage;
    }

    public void setUseBarrage(boolean useBarrage) {
        isUseBarrage = useBarrage;
    }

    public boolean isCanUserSend() {
        return canUserSend;
    }

    public void setCanUserSend(boolean canUserSend) {
        this.canUserSend = canUserSend;
    }

    public void setFirstImage(String mFirstImage) {
        this.mFirstImage = mFirstImage;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getFunctionId() {
        return mFunctionId;
    }

    public void setFunctionId(String mFunctionId) {
        this.mFunctionId = mFunctionId;
    }

    public String getIndustryId() {
        return mIndustryId;
    }

    public void setIndustryId(String mIndustryId) {
        this.mIndustryId = mIndustryId;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public String getFunctionTag() {
        return mFunctionTag;
    }

    public void setFunctionTag(String mFunctionTag) {
        this.mFunctionTag = mFunctionTag;
    }

    public String getIndustryTag() {
        return mIndustryTag;
    }

    public void setIndustryTag(String mIndustryTag) {
        this.mIndustryTag = mIndustryTag;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * Turns a null title into "" so callers can use it without a null check; an empty title is
     * returned as is.
     */
    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same null-to-empty rule as getTitle, applied to the description parsed from the "content"
     * key.
     */
    public String getDescription() {
        if (mDescription == null) {
            return "";
        }
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    /**
     * Prefers the thumb, then the first image, and otherwise returns the raw thumb, which may be
     * null or "". For example, with thumb "" and first image "a.jpg" it returns "a.jpg".
     */
    public String getThumb() {
        if (!TextUtils.isEmpty(mThumb)) {
            return mThumb;
        } else if (!TextUtils.isEmpty(mFirstImage)) {
            return mFirstImage;
        } else {
            return mThumb;
        }
    }


    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getPdata() {
        return mPdata;
    }

    public void setPdata(String mPdata) {
        this.mPdata = mPdata;
    }

    public String getMusicJson() {
        return mMusicJson;
    }

    public void setMusicJson(String mMusicJson) {
        this.mMusicJson = mMusicJson;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getStore_category_id() {
        return store_category_id;
    }

    public void setStore_category_id(String store_category_id) {
        this.store_category_id = store_category_id;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public int getPromote() {
        return mPromote;
    }

    public void setPromote(int mPromote) {
        this.mPromote = mPromote;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setmVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getJsonUrl() {
        return mJsonUrl;
    }

    public void setJsonUrl(String mJsonUrl) {
        this.mJsonUrl = mJsonUrl;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    /**
     * When the type is missing it is derived from the secondary category. For example, a stored
     * secondary id "271" gives "video". If both the type and the secondary id are null,
     * getSecondaryCategoryId returns the combined list, which secondCategoryId2Type maps to
     * "maka".
     */
    public String getType() {
        if (TextUtils.isEmpty(mType)) {
            //部分作品没有返回作品类型，则根据二级分类获取
            return secondCategoryId2Type(getSecondaryCategoryId());
        }
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getE_version() {
        return e_version;
    }

    public void setE_version(String e_version) {
        this.e_version = e_version;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getTemplate_category() {
        return template_category;
    }

    public void setTemplate_category(String template_category) {
        this.template_category = template_category;
    }

    public int getEnable_edit() {
        return enable_edit;
    }

    public void setSupportEdit(String supportEdit) {
        this.supportEdit = supportEdit;
    }

    public void setNotSupportCopywriting(String notSupportCopywriting) {
        this.notSupportCopywriting = notSupportCopywriting;
    }

    public String getNotSupportCopywriting() {
        return notSupportCopywriting;
    }

    /**
     * A null or empty supportEdit counts as editable, "1" is editable, and any other value such as
     * "0" is not.
     */
    public boolean isEditable() {
        return TextUtils.isEmpty(supportEdit) || "1".equals(supportEdit);
    }

    public String getSupportEdit() {
        return supportEdit;
    }

    public void setEnable_edit(int enable_edit) {
        this.enable_edit = enable_edit;
    }

    public String getEnableLease() {
        return mEnableLease;
    }

    public void setEnableLease(String enableLease) {
        mEnableLease = enableLease;
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public void setIsVipFree(boolean isVipFree) {
        this.isVipFree = isVipFree;
    }

    public String getTemplateBought() {
        return mTemplateBought;
    }

    public void setTemplateBought(String templateBought) {
        this.mTemplateBought = templateBought;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public void setMusicName(String musicName) {
        this.mMusicName = musicName;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.mMusicUrl = musicUrl;
    }

    public ArrayList<String> getCaptures() {
        return mCaptures;
    }

    public void setCaptures(ArrayList<String> captures) {
        this.mCaptures = captures;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    /**
     * For specs whose edit type is poster, the answer comes from the enablePosterLogo string
     * equalling "1"; for other specs it comes from the mHideLogo flag. A missing or non-numeric
     * spec parses to 0, which getEditTypeFromSpec treats as poster, while spec 3000 (new_video)
     * uses mHideLogo.
     */
    public boolean isHideLogo() {
        if (TYPE_POSTER.equals(getEditTypeFromSpec(getSpec()))) {
            return "1".equals(enablePosterLogo);
        } else {
            return mHideLogo;
        }
    }

    public void setHideLogo(boolean hideLogo) {
        this.mHideLogo = hideLogo;
    }

    public void setEnablePosterLogo(String enable) {
        enablePosterLogo = enable;
    }

    public boolean isShowAd() {
        return mShowAd;
    }

    public void setShowAd(boolean showAd) {
        mShowAd = showAd;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public void setBitRate(int bitRate) {
        this.mBitRate = bitRate;
    }

    /**
     * Falls back to the raw mType field, not getType, so the two derivations never call each other
     * in a loop. For example, mType "video" gives "271", and a null mType gives the combined id
     * list.
     */
    public String getSecondaryCategoryId() {
        if (TextUtils.isEmpty(secondaryCategoryId)) {
            return type2SecondCategoryId(mType);
        }
        return secondaryCategoryId;
    }

    public String getUpdateDevice() {
        return mUpdateDevice;
    }

    public void setSecondaryCategoryId(String secondaryCategoryId) {
        this.secondaryCategoryId = secondaryCategoryId;
    }

    public String getSpecName() {
        return mSpecName;
    }

    public void setSpecName(String specName) {
        this.mSpecName = specName;
    }

    /**
     * Returns 0 when the stored spec is null, empty or not a decimal integer, since
     * Integer.parseInt throws NumberFormatException for all three and the exception is ignored.
     */
    public int getSpec() {
        int spec = 0;
        try {
            spec = Integer.parseInt(mSpec);
        } catch (NumberFormatException e) {
        }
        return spec;
    }

    /**
     * Stores the id as a decimal string so getSpec can parse it back to the same int.
     */
    public void updateSpec(int specID) {
        mSpec = String.valueOf(specID);
    }

    /**
     * Uses the same parse-or-0 rule as getSpec; mSize is set only by Gson or the Parcel, since no
     * setter is shown.
     */
    public int getSize() {
        int size = 0;
        try {
            size = Integer.parseInt(mSize);
        } catch (NumberFormatException e) {
        }
        return size;
    }

    /**
     * Uses the same parse-or-0 rule for the size id, so "12" gives 12 and "abc" gives 0.
     */
    public int getSizeId() {
        int sizeId = 0;
        try {
            sizeId = Integer.parseInt(mSizeId);
        } catch (NumberFormatException e) {
        }
        return sizeId;
    }

    @Override
    public String toString() {
        // Prints the raw field values, so thumb, title and type show as stored, without the
        // fallbacks the getters apply.
        return "MyProjectModel{" +
                "mUid='" + mUid + '\'' +
                ", workId='" + workId + '\'' +
                ", folderId='" + folderId + '\'' +
                ", title='" + title + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mThumb='" + mThumb + '\'' +
                ", mFunctionId='" + mFunctionId + '\'' +
                ", mIndustryId='" + mIndustryId + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mFunctionTag='" + mFunctionTag + '\'' +
                ", mIndustryTag='" + mIndustryTag + '\'' +
                ", mQRcodeImg='" + mQRcodeImg + '\'' +
                ", mFirstImage='" + mFirstImage + '\'' +
                ", templateId='" + templateId + '\'' +
                ", mMusicJson='" + mMusicJson + '\'' +
                ", mCategoryId='" + mCategoryId + '\'' +
                ", store_category_id='" + store_category_id + '\'' +
                ", mPromote=" + mPromote +
                ", formNum='" + formNum + '\'' +
                ", red='" + red + '\'' +
                ", mVersion=" + mVersion +
                ", isOnline=" + isOnline +
                ", mJsonUrl='" + mJsonUrl + '\'' +
                ", viewerUrl='" + viewerUrl + '\'' +
                ", mPageWidth=" + mPageWidth +
                ", mPageHeight=" + mPageHeight +
                ", mType='" + mType + '\'' +
                ", mEnableLease='" + mEnableLease + '\'' +
                ", isVipFree=" + isVipFree +
                ", mTemplateBought='" + mTemplateBought + '\'' +
                ", mDuration='" + mDuration + '\'' +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mShowAd=" + mShowAd +
                ", secondaryCategoryId='" + secondaryCategoryId + '\'' +
                ", mUpdateDevice='" + mUpdateDevice + '\'' +
                ", mSpec='" + mSpec + '\'' +
                ", mSpecName='" + mSpecName + '\'' +
                ", mSize='" + mSize + '\'' +
                ", mSizeId='" + mSizeId + '\'' +
                ", showImageUrl='" + showImageUrl + '\'' +
                ", dataReportUrl='" + dataReportUrl + '\'' +
                ", isNewGuide=" + isNewGuide +
                ", mPdata='" + mPdata + '\'' +
                ", e_version='" + e_version + '\'' +
                ", app='" + app + '\'' +
                ", shareType='" + shareType + '\'' +
                ", template_category='" + template_category + '\'' +
                ", enable_edit=" + enable_edit +
                ", supportEdit='" + supportEdit + '\'' +
                ", notSupportCopywriting='" + notSupportCopywriting + '\'' +
                ", mMusicName='" + mMusicName + '\'' +
                ", mMusicUrl='" + mMusicUrl + '\'' +
                ", mMusicType='" + mMusicType + '\'' +
                ", mMusicReportData='" + mMusicReportData + '\'' +
                ", mHideLogo=" + mHideLogo +
                ", mCaptures=" + mCaptures +
                ", mBitRate=" + mBitRate +
                ", enablePosterLogo='" + enablePosterLogo + '\'' +
                ", isUseBarrage=" + isUseBarrage +
                ", canUserSend=" + canUserSend +
                ", alias=" + alias +
                '}';
    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    public void setShowImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
    }

    public String getDataReportUrl() {
        return dataReportUrl;
    }

    public void setDataReportUrl(String dataReportUrl) {
        this.dataReportUrl = dataReportUrl;
    }

    /**
     * Defaults to poster, which also covers the 0 that getSpec returns for a missing spec. Specs
     * 3000 to 3006 (only 3000, 3001, 3004, 3005 and 3006) and 3100 to 3102 give new_video, 317 and
     * 319 give maka, and 320 to 322 give video.
     */
    public static String getEditTypeFromSpec(int spec) {
        String editType = MyProjectModel.TYPE_POSTER;
        switch (spec) {
            case 3000:
            case 3001:
            case 3004:
            case 3005:
            case 3006:
            case 3100:
            case 3101:
            case 3102:
                editType = MyProjectModel.TYPE_NEW_VIDEO;
                break;
            case 319:
            case 317:
                editType = MyProjectModel.TYPE_MAKA;
                break;
            case 320:
            case 321:
            case 322:
                editType = MyProjectModel.TYPE_VIDEO;
                break;
            default:
                break;
        }
        return editType;
    }
}
