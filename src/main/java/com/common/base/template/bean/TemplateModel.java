/*
 * Holds one template record as Gson reads it from JSON, and carries it between Android components
 * as a Parcelable. Gson fills most fields through their SerializedName keys and alternates, and
 * some fields are set only from code. Several getters work out their result instead of returning
 * the raw field: the preview image gets an lct query parameter or a showImageUrl override, the
 * type falls back to a mapping of category, and the template id falls back to id. That template id
 * also drives equals and hashCode. The Parcel constructor and writeToParcel must keep the same
 * field order, because Parcel values carry no names.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.base.gson.Double2IntTypeAdapter;
import com.common.base.gson.String2BoolTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateModel implements Parcelable {

    /**
     * Value that getType returns when type is empty and category is graphicf.
     */
    public static final String TYPE_POSTER = "poster";

    /**
     * Tag attached to a template, filled by Gson from the template_tags array. It parcels its
     * three strings in the fixed order name, type, jumpUrl.
     */
    public static class TemplateTag implements Parcelable {

        /**
         * Reads in exactly the order writeToParcel writes; swapping two reads would put each
         * string into the wrong field without any error.
         */
        protected TemplateTag(Parcel in) {
            this.name = in.readString();
            this.type = in.readString();
            this.jumpUrl = in.readString();
        }

        /**
         * Required by the Parcelable contract; the outer Parcel constructor passes it to
         * createTypedArrayList to rebuild the tag list.
         */
        public static final Creator<TemplateTag> CREATOR = new Creator<TemplateTag>() {
            @Override
            public TemplateTag createFromParcel(Parcel in) {
                return new TemplateTag(in);
            }

            @Override
            public TemplateTag[] newArray(int size) {
                return new TemplateTag[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        private String name;

        private String type;

        private String jumpUrl;

        /**
         * Nothing here writes a file descriptor, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Null strings are allowed; writeString records them and readString gives null back on the
         * other side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.jumpUrl);
        }
    }

    @SerializedName("corner")
    private String mCorner;

    /**
     * 脚标标签
     */
    @SerializedName("template_tags")
    private List<TemplateTag> templateTags;

    /**
     * Starts as true. Gson builds the object through the public no-argument constructor, so this
     * value stays when the JSON has no update key.
     */
    @SerializedName("update")
    private boolean mUpdate = true;

    /**
     * Kept as the raw JSON string. getSize parses it on every call, and setSize writes a number
     * back as text.
     */
    @SerializedName("size")
    private String size;

    @SerializedName("group_found_id")
    private String group_found_id;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Reported as pricePerCommodity by toTrackParams.
     */
    @SerializedName("price")
    private float price;
    @SerializedName("vip_free")
    private boolean mVipFree;
    @SerializedName("spec_id")
    private int mSpec;
    @SerializedName("author")
    private String mAuthor;

    /**
     * 作者id
     */
    @SerializedName("authId")
    private String mAuthorId;

    /**
     * 作者头像
     */
    @SerializedName(value = "authorThumb", alternate = "designer_thumb")
    private String mAuthorThumb;
    /**
     * 作者描述信息
     */
    @SerializedName("authorDesc")
    private String mAuthorDesc;
    /**
     * 作者模板总数
     */
    @SerializedName("authorTplCount")
    private int mAuthorTplCount;

    /**
     * Gson reads either nickname or designer_nickname; if both keys appear, the one later in the
     * JSON wins. toTrackParams reports it as designer_name.
     */
    @SerializedName(value = "nickname", alternate = "designer_nickname")
    private String mNickName;

    @SerializedName(value = "content", alternate = "description")
    private String description;

    /**
     * Raw preview image, read from firstImg, previewImage or avatar. getFirstImg may return a
     * different URL built from it or from showImageUrl.
     */
    @SerializedName(value = "firstImg", alternate = {"previewImage", "avatar"})
    private String firstImg;
    @SerializedName(value = "QRcodeImg", alternate = "qr_code")
    private String mQRcodeImg;
    /**
     * May be absent, and then getTemplateId falls back to id. Equality and hashing depend on that
     * result.
     */
    @SerializedName("template_id")
    private String mTemplateId;
    @SerializedName("real_price")
    private String mRealPrice;
    @SerializedName(value = "sale_number", alternate = "sale_num")
    private String mSaleNumber;

    private boolean canUserSend;

    /**
     * Raw thumbnail. getThumb returns showImageUrl in its place whenever that is non-empty.
     */
    @SerializedName("thumb")
    private String thumb;

    @SerializedName("functionId")
    private int mFunctionId;
    @SerializedName("industryId")
    private int mIndustryId;
    @SerializedName("version")
    private int mVersion;
    @SerializedName("json_url")
    private String jsonUrl;
    @SerializedName("pdata")
    private String mPdata;

    /**
     * Read from imgUrls or pagePreviews. It is parceled with writeStringList, so a null list comes
     * back as null, not as an empty list.
     */
    @SerializedName(value = "imgUrls", alternate = "pagePreviews")
    private List<String> pagePreviews;
    @SerializedName("designer_id")
    private String mDesignerId;
    @SerializedName("is_favourite")
    private int mFavourite;
    /**
     * Accepts viewer_url or viewerUrl when read.
     */
    @SerializedName(value = "viewer_url", alternate = "viewerUrl")
    private String viewerUrl;

    /**
     * May be empty in the JSON; getType then works out a value from category.
     */
    @SerializedName("type")
    private String type;

    /**
     * 分栏控制，和type进行匹配
     */
    @SerializedName("category")
    private String category;

    /**
     * 二级分类
     */
    @SerializedName("secondary_category")
    private String secondaryCategory;

    /**
     * One field backs isBuy, isOwner, setBuy and setIsBuy. It defaults to true, and that value
     * stays when the JSON has no isOwner key.
     */
    @SerializedName("isOwner")
    private boolean isOwner = true;
    //页面大小
    @JsonAdapter(Double2IntTypeAdapter.class)
    @SerializedName("page_width")
    private int pageWidth;
    //页面大小
    @JsonAdapter(Double2IntTypeAdapter.class)
    @SerializedName("page_height")
    private int pageHeight;

    @SerializedName("duration")
    private long duration;

    @SerializedName("detail")
    private String mDetail;

    //tag名称
    @SerializedName("tag_name")
    private String tagName;

    @SerializedName("store_category_alias")
    private String storeCategoryAlias;

    @SerializedName("keywords")
    private String mKeywords;

    @SerializedName("store_category_id")
    private int storeCategoryId;

    @SerializedName("folder_id")
    private int folderId;

    @SerializedName("diy_template_id")
    private String diyTemplateId;
    @SerializedName("show_sales")
    private String showSales;

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    /**
     * Gives "" in place of null so callers need no null check. An empty value from JSON is
     * returned unchanged.
     */
    public String getDiyTemplateId() {
        return diyTemplateId == null ? "" : diyTemplateId;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setDiyTemplateId(String diyTemplateId) {
        this.diyTemplateId = diyTemplateId;
    }

    //是否购买
    public boolean isBuy() {
        return isOwner;
    }

    /**
     * Writes the same field as setIsBuy; both change what isOwner and isBuy return.
     */
    public void setBuy(boolean buy) {
        isOwner = buy;
    }

    public String getDesignerId() {
        return mDesignerId;
    }

    public void setDesignerId(String designerId) {
        mDesignerId = designerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String mId) {
        id = mId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float mPrice) {
        price = mPrice;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public String getAuthorThumb() {
        return mAuthorThumb;
    }

    public String getGroup_found_id() {
        return group_found_id;
    }

    public void setGroup_found_id(String group_found_id) {
        this.group_found_id = group_found_id;
    }

    public void setAuthorThumb(String mAuthorThumb) {
        this.mAuthorThumb = mAuthorThumb;
    }

    /**
     * 脚标
     */
    public String getCorner() {
        return mCorner;
    }

    public void setCorner(String mCorner) {
        this.mCorner = mCorner;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    /**
     * When both firstImg and mLct are non-empty, appends lct as a query parameter, using ? if the
     * URL has none yet and & otherwise. For example, a.jpg with lct 7 gives a.jpg?lct=7, and
     * a.jpg?w=1 gives a.jpg?w=1&lct=7. That branch never looks at showImageUrl.
     */
    public String getFirstImg() {
        if (!TextUtils.isEmpty(firstImg) && !TextUtils.isEmpty(mLct)) {
            boolean isContainsQuesionMark = firstImg.contains("?");
            String result = firstImg;
            if (!isContainsQuesionMark) {
                result = result + "?";
            } else {
                result = result + "&";
            }
            // The lct value is joined as given, without URL encoding.
            result = result + "lct=" + mLct;
            return result;
        }
        // Reached when firstImg or mLct is empty: a non-empty showImageUrl wins, otherwise the raw
        // firstImg, which may be null.
        if (TextUtils.isEmpty(showImageUrl))
            return firstImg;
        else
            return showImageUrl;
    }

    public List<TemplateTag> getTemplateTags() {
        return templateTags;
    }

    public void setTemplateTags(List<TemplateTag> templateTags) {
        this.templateTags = templateTags;
    }

    /**
     * Also sets showImageUrl. While the new value is non-empty, getThumb returns it instead of
     * thumb, and getFirstImg returns it whenever lct is empty.
     */
    public void setFirstImg(String mFirstImg) {
        this.firstImg = mFirstImg;
        this.showImageUrl = mFirstImg;
    }

    public String getQRcodeImg() {
        return mQRcodeImg;
    }

    public void setQRcodeImg(String mQRcodeImg) {
        this.mQRcodeImg = mQRcodeImg;
    }

    public String getRealPrice() {
        return mRealPrice;
    }

    public void setRealPrice(String mRealPrice) {
        this.mRealPrice = mRealPrice;
    }

    public boolean isUpdate() {
        return mUpdate;
    }

    public void setUpdate(boolean mUpdate) {
        this.mUpdate = mUpdate;
    }

    public String getSaleNumber() {
        return mSaleNumber;
    }

    public void setSaleNumber(String mSaleNumber) {
        this.mSaleNumber = mSaleNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 优先返回showImageUrl
     */
    public String getThumb() {
        // An empty or null showImageUrl falls back to thumb. showImageUrl comes from JSON or from
        // setFirstImg.
        if (TextUtils.isEmpty(showImageUrl))
            return thumb;
        else
            return showImageUrl;
    }

    public void setThumb(String mThumb) {
        this.thumb = mThumb;
    }

    public int getFunctionId() {
        return mFunctionId;
    }

    public void setFunctionId(int mFunctionId) {
        this.mFunctionId = mFunctionId;
    }

    public int getIndustryId() {
        return mIndustryId;
    }

    public void setIndustryId(int mIndustryId) {
        this.mIndustryId = mIndustryId;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String mJsonUrl) {
        this.jsonUrl = mJsonUrl;
    }

    public String getPdata() {
        return mPdata;
    }

    public void setPdata(String mPdata) {
        this.mPdata = mPdata;
    }

    /**
     * Falls back to id only when mTemplateId is null; an empty string is returned as is rather
     * than replaced.
     */
    public String getTemplateId() {
        return mTemplateId == null ? id : mTemplateId;
    }

    public void setTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public List<String> getPagePreviews() {
        return pagePreviews;
    }

    public void setPagePreviews(List<String> pagePreviews) {
        this.pagePreviews = pagePreviews;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * Writes the same field as setBuy.
     */
    public void setIsBuy(boolean mIsBuy) {
        this.isOwner = mIsBuy;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    public int getFavourite() {
        return mFavourite;
    }

    public void setFavourite(int favourite) {
        mFavourite = favourite;
    }

    public String getShowSales() {
        return showSales;
    }

    public void setShowSales(String showSales) {
        this.showSales = showSales;
    }

    /**
     * Appended to the first image URL by getFirstImg; it is filled from the lct key and parceled.
     */
    @SerializedName("lct")
    private String mLct;

    public String getLct() {
        return mLct;
    }

    public void setLct(String lct) {
        this.mLct = lct;
    }

    /**
     * Maps category only when type is empty and category is not: H5f gives maka, graphicf gives
     * TYPE_POSTER, and videof gives video. Any other category, or a non-empty type, returns the
     * stored type, which may be null or empty. toTrackParams reports this result as work_type.
     */
    public String getType() {
        if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(category)) {
            switch (category) {
                case "H5f":
                    return "maka";
                case "graphicf":
                    return TYPE_POSTER;
                case "videof":
                    return "video";
            }
        }
        return type;
    }

    public void setType(String mType) {
        this.type = mType;
    }

    public boolean isVipFree() {
        return mVipFree;
    }

    public void setVipFree(boolean mVipFree) {
        this.mVipFree = mVipFree;
    }

    /**
     * Separate from the enable_lease field below. It has no SerializedName and is changed through
     * setEnableLease; each flag is parceled on its own.
     */
    private boolean enableLease;

    public boolean getEnableLease() {
        return enableLease;
    }

    public void setEnableLease(boolean enableLease) {
        this.enableLease = enableLease;
    }

    /**
     * Gson uses this no-argument constructor, which is why field initializers such as mUpdate and
     * isOwner start at true.
     */
    public TemplateModel() {

    }

    @SerializedName("detail_page_uri")
    private String detailPageUri;

    public String getDetailPageUri() {
        return this.detailPageUri;
    }

    public void setDetailPageUri(String detailPageUri) {
        this.detailPageUri = detailPageUri;
    }

    /**
     * Written with writeTypedArray and rebuilt with Font.CREATOR in the Parcel constructor.
     */
    @SerializedName("font")
    private Font[] mFonts;

    public Font[] getFonts() {
        return mFonts;
    }

    public void setFonts(Font[] fonts) {
        mFonts = fonts;
    }

    //是否可以租赁
    @JsonAdapter(String2BoolTypeAdapter.class)
    @SerializedName("enable_lease")
    private boolean enable_lease;

    /**
     * Returns the enable_lease flag that Gson reads through String2BoolTypeAdapter. This is not
     * the enableLease field that getEnableLease returns.
     */
    public boolean getEnable_lease() {
        return enable_lease;
    }

    public void setEnable_lease(boolean enable_lease) {
        this.enable_lease = enable_lease;
    }

    private int scene;

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public int getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setStoreCategoryId(int storeCategoryId) {
        this.storeCategoryId = storeCategoryId;
    }

    @SerializedName("oss_first_img")
    private String mOssFirstImg;

    public String getOssFirstImg() {
        return mOssFirstImg;
    }

    public void setOssFirstImg(String ossFirstImg) {
        this.mOssFirstImg = ossFirstImg;
    }

    /**
     * The music fields have no SerializedName and are set from code; they are parceled as name,
     * url, type, then report data.
     */
    private String mMusicName;
    private String mMusicUrl;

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

    private ArrayList<String> mCaptures;

    public ArrayList<String> getCaptures() {
        return mCaptures;
    }

    public void setCaptures(ArrayList<String> captures) {
        this.mCaptures = captures;
    }

    private boolean mHideLogo;

    public boolean isHideLogo() {
        return mHideLogo;
    }

    public void setHideLogo(boolean hideLogo) {
        this.mHideLogo = hideLogo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private String mMaterialId;

    public String getMaterialId() {
        return mMaterialId;
    }

    public void setMaterialId(String materialId) {
        mMaterialId = materialId;
    }

    public String getAuthorDesc() {
        return mAuthorDesc;
    }

    public void setAuthorDesc(String authorDesc) {
        mAuthorDesc = authorDesc;
    }

    public int getAuthorTplCount() {
        return mAuthorTplCount;
    }

    public void setAuthorTplCount(int authorTplCount) {
        mAuthorTplCount = authorTplCount;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(String authorId) {
        this.mAuthorId = authorId;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    @SerializedName("category_id")
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    private String mMusicType;

    public String getMusicType() {
        return mMusicType;
    }

    public void setMusicType(String mMusicType) {
        this.mMusicType = mMusicType;
    }

    private String mMusicReportData;

    public String getMusicReportData() {
        return mMusicReportData;
    }

    public void setMusicReportData(String mMusicReportData) {
        this.mMusicReportData = mMusicReportData;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSecondaryCategory() {
        return secondaryCategory;
    }

    public void setSecondaryCategory(String secondCategory) {
        this.secondaryCategory = secondCategory;
    }

    public void setSecondaryCategoryId(int secondaryCategoryId) {
        this.secondaryCategoryId = secondaryCategoryId;
    }

    public int getSecondaryCategoryId() {
        return secondaryCategoryId;
    }

    @SerializedName("secondary_category_id")
    private int secondaryCategoryId;

    @SerializedName("collected")
    private boolean collected;

    public boolean getCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * 接口模板标签
     */
    @SerializedName("tags")
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @SerializedName("designerInfo")
    private DesignerInfo designerInfo;

    public DesignerInfo getDesignerInfo() {
        return designerInfo;
    }

    public void setDesignerInfo(DesignerInfo designerInfo) {
        this.designerInfo = designerInfo;
    }

    /**
     * Two models are equal when their getTemplateId results match, so a model with only id set
     * equals one whose template_id holds the same text. TextUtils.equals treats two nulls as
     * equal, so models lacking both ids all equal each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a subclass instance never equals a plain
        // TemplateModel.
        if (o == null || getClass() != o.getClass()) return false;
        TemplateModel that = (TemplateModel) o;
        return TextUtils.equals(this.getTemplateId(), that.getTemplateId());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null template id hashes to 0, and any other uses String.hashCode
        // of the same getTemplateId value.
        return getTemplateId() == null ? 0 : getTemplateId().hashCode();
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public String getTagName() {
        return tagName;
    }

    public void setStoreCategoryAlias(String storeCategoryAlias) {
        this.storeCategoryAlias = storeCategoryAlias;
    }

    public String getStoreCategoryAlias() {
        return storeCategoryAlias;
    }

    //行业标签
    @SerializedName("industry_tag")
    private String mIndustryTag;

    public String getIndustryTag() {
        return mIndustryTag;
    }

    public void setIndustryTag(String industryTag) {
        this.mIndustryTag = industryTag;
    }

    //分类标签
    @SerializedName("function_tag")
    private String mFunctionTag;

    public String getFunctionTag() {
        return mFunctionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.mFunctionTag = functionTag;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getSpec() {
        return mSpec;
    }

    public void setSpec(int mSpec) {
        this.mSpec = mSpec;
    }

    /**
     * Filled only from JSON. Neither thumb size is written to the parcel, so a copy rebuilt from a
     * Parcel holds 0 for both.
     */
    @SerializedName("thumb_width")
    private int thumbWidth;

    @SerializedName("thumb_height")
    private int thumbHeight;

    /**
     * Last parsed size. Every getSize call and setSize overwrite it, and it is parceled apart from
     * the size string.
     */
    private int mSizeInternal;

    /**
     * Parses size on each call rather than trusting the cached value. A null, empty or non-integer
     * string such as 12.5 makes parseInt throw NumberFormatException and gives 0, while 42 gives
     * 42.
     */
    public int getSize() {
        try {
            mSizeInternal = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            mSizeInternal = 0;
        }
        return mSizeInternal;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    /**
     * Writes both forms so that getSize parses back the same number; for example, setSize(3)
     * stores 3 and "3".
     */
    public void setSize(int size) {
        mSizeInternal = size;
        this.size = String.valueOf(size);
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

    private boolean isUseBarrage;

    /**
     * Extra tracking entries, created on first use. They are not parceled, so a copy rebuilt from
     * a Parcel has none.
     */
    private Map<String, Object> mTrackExtraParams;

    /**
     * A repeated key replaces the earlier value; a null value is kept, since HashMap allows it.
     */
    public void addTrackExtraParam(String key, Object value) {
        if (mTrackExtraParams == null) mTrackExtraParams = new HashMap<>();
        mTrackExtraParams.put(key, value);
    }

    /**
     * Builds a new map on each call from the current getters, so the derived values are what get
     * reported, such as the template id fallback and the mapped type. The extras are copied last
     * and replace base keys of the same name; for example, an extra template_id overrides the
     * model's own.
     */
    public Map<String, Object> toTrackParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("template_id", getTemplateId());
        params.put("template_name", getTitle());
        params.put("is_free", isVipFree());
        params.put("designer_id", getDesignerId());
        params.put("designer_name", getNickName());
        params.put("first_template", getCategory());
        params.put("second_template", getSecondaryCategory());
        params.put("work_type", getType());
        params.put("pricePerCommodity", getPrice());
        if (mTrackExtraParams != null) {
            params.putAll(mTrackExtraParams);
        }
        return params;
    }

    /**
     * Must read every field in the same order and with the same type as writeToParcel. A missing
     * or reordered read shifts every later value. Booleans travel as one byte, and any nonzero
     * byte means true.
     */
    protected TemplateModel(Parcel in) {
        group_found_id = in.readString();
        id = in.readString();
        title = in.readString();
        price = in.readFloat();
        mAuthor = in.readString();
        mAuthorId = in.readString();
        mAuthorThumb = in.readString();
        mAuthorDesc = in.readString();
        mAuthorTplCount = in.readInt();
        mCorner = in.readString();
        mNickName = in.readString();
        firstImg = in.readString();
        mQRcodeImg = in.readString();
        mRealPrice = in.readString();
        mSaleNumber = in.readString();
        mUpdate = in.readByte() != 0;
        description = in.readString();
        mIndustryTag = in.readString();
        mFunctionTag = in.readString();
        thumb = in.readString();
        mFunctionId = in.readInt();
        mIndustryId = in.readInt();
        mVersion = in.readInt();
        jsonUrl = in.readString();
        mPdata = in.readString();
        mTemplateId = in.readString();
        pagePreviews = in.createStringArrayList();
        mDesignerId = in.readString();
        mFavourite = in.readInt();
        viewerUrl = in.readString();
        mDetail = in.readString();
        showSales = in.readString();
        mLct = in.readString();
        detailPageUri = in.readString();
        mFonts = in.createTypedArray(Font.CREATOR);
        mOssFirstImg = in.readString();
        duration = in.readLong();
        type = in.readString();
        mVipFree = in.readByte() != 0;
        enableLease = in.readByte() != 0;
        enable_lease = in.readByte() != 0;
        scene = in.readInt();
        storeCategoryId = in.readInt();
        isOwner = in.readByte() != 0;
        pageWidth = in.readInt();
        pageHeight = in.readInt();
        tagName = in.readString();
        storeCategoryAlias = in.readString();
        mMusicName = in.readString();
        mMusicUrl = in.readString();
        mMusicType = in.readString();
        mMusicReportData = in.readString();
        mCaptures = in.createStringArrayList();
        mMaterialId = in.readString();
        mHideLogo = in.readByte() != 0;
        mKeywords = in.readString();
        categoryId = in.readInt();
        category = in.readString();
        secondaryCategory = in.readString();
        secondaryCategoryId = in.readInt();
        collected = in.readByte() != 0;
        tags = in.createStringArrayList();
        // Pairs with writeTypedList on the write side and uses TemplateTag.CREATOR for each
        // element.
        templateTags = in.createTypedArrayList(TemplateTag.CREATOR);
        // Passes DesignerInfo's class loader so the nested Parcelable class can be found; a null
        // written by writeParcelable reads back as null.
        designerInfo = in.readParcelable(DesignerInfo.class.getClassLoader());
        size = in.readString();
        mSpec = in.readInt();
        // Restored as it was written, not parsed again from size.
        mSizeInternal = in.readInt();
        isUseBarrage = in.readByte() != 0;
        canUserSend = in.readByte() != 0;
        diyTemplateId = in.readString();
        folderId = in.readInt();
        // Last field in both methods. A new field must go at the same position in writeToParcel
        // and here.
        showImageUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract. It delegates to the Parcel constructor, and newArray
     * only allocates an empty array.
     */
    public static final Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        @Override
        public TemplateModel createFromParcel(Parcel in) {
            return new TemplateModel(in);
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When non-empty, overrides firstImg in getFirstImg (if lct is empty) and thumb in getThumb.
     * It is filled from JSON or by setFirstImg.
     */
    @SerializedName("showImageUrl")
    private String showImageUrl;

    public String getShowImageUrl() {
        return showImageUrl;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads. Fields left out here, such as
     * thumbWidth, thumbHeight and the tracking extras, do not survive a round trip through a
     * Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_found_id);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeFloat(price);
        dest.writeString(mAuthor);
        dest.writeString(mAuthorId);
        dest.writeString(mAuthorThumb);
        dest.writeString(mAuthorDesc);
        dest.writeInt(mAuthorTplCount);
        dest.writeString(mCorner);
        dest.writeString(mNickName);
        dest.writeString(firstImg);
        dest.writeString(mQRcodeImg);
        dest.writeString(mRealPrice);
        dest.writeString(mSaleNumber);
        dest.writeByte((byte) (mUpdate ? 1 : 0));
        dest.writeString(description);
        dest.writeString(mIndustryTag);
        dest.writeString(mFunctionTag);
        dest.writeString(thumb);
        dest.writeInt(mFunctionId);
        dest.writeInt(mIndustryId);
        dest.writeInt(mVersion);
        dest.writeString(jsonUrl);
        dest.writeString(mPdata);
        dest.writeString(mTemplateId);
        dest.writeStringList(pagePreviews);
        dest.writeString(mDesignerId);
        dest.writeInt(mFavourite);
        dest.writeString(viewerUrl);
        dest.writeString(mDetail);
        dest.writeString(showSales);
        dest.writeString(mLct);
        dest.writeString(detailPageUri);
        // Passes flags on to each Font. The read side must use createTypedArray with Font.CREATOR
        // to match this layout.
        dest.writeTypedArray(mFonts, flags);
        dest.writeString(mOssFirstImg);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeByte((byte) (mVipFree ? 1 : 0));
        dest.writeByte((byte) (enableLease ? 1 : 0));
        dest.writeByte((byte) (enable_lease ? 1 : 0));
        dest.writeInt(scene);
        dest.writeInt(storeCategoryId);
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeInt(pageWidth);
        dest.writeInt(pageHeight);
        dest.writeString(tagName);
        dest.writeString(storeCategoryAlias);
        dest.writeString(mMusicName);
        dest.writeString(mMusicUrl);
        dest.writeString(mMusicType);
        dest.writeString(mMusicReportData);
        dest.writeStringList(mCaptures);
        dest.writeString(mMaterialId);
        dest.writeByte((byte) (mHideLogo ? 1 : 0));
        dest.writeString(mKeywords);
        dest.writeInt(categoryId);
        dest.writeString(category);
        dest.writeString(secondaryCategory);
        dest.writeInt(secondaryCategoryId);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeStringList(tags);
        dest.writeTypedList(templateTags);
        dest.writeParcelable(designerInfo, flags);
        dest.writeString(size);
        dest.writeInt(mSpec);
        dest.writeInt(mSizeInternal);
        dest.writeByte((byte) (isUseBarrage ? 1 : 0));
        dest.writeByte((byte) (canUserSend ? 1 : 0));
        dest.writeString(diyTemplateId);
        dest.writeInt(folderId);
        dest.writeString(showImageUrl);
    }
}
