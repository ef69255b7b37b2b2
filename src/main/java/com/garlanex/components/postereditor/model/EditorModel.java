/*
 * Carries every property of one work through the editor, both as an ORM row keyed by localId and
 * as a Parcelable passed between screens. The no-argument constructor mints a fresh localId. The
 * Parcel constructor restores the one written by writeToParcel, so a work keeps its key across
 * screens. Reading and writing a parcel must keep exactly the same field order, with the nine
 * flags packed into one boolean array at the end. extraData holds open-ended values such as the
 * lease flag and is recreated when found null. UserFile records a work's files awaiting upload,
 * linked to the work by event id.
 */
package com.garlanex.components.postereditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.base.template.bean.DesignerInfo;
import com.common.base.template.bean.MyProjectAlias;
import com.garlanex.components.h5editor.data.Spec;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * The work being edited: its identity, page size and spec, music and flags. Kept in the
 * "editor_model" table (found again by event id) and handed between screens as a Parcelable.
 */
@Table("editor_model")
public class EditorModel implements Parcelable {

    /**
     * Assigned by the app, not the database (BY_MYSELF). Only the constructors write it and no
     * setter exists, so a work's key never changes after the object is built.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("local_id")
    private String localId;
    /**
     * Null for a new work until setEventId supplies it; mapped to an explicit column name, unlike
     * the plain fields below.
     */
    @Column("event_id")
    private String eventId;
    private String uid;
    private String templateId;
    private String title;
    private String type;
    private String content;
    private String imageUrl;
    private String shareUrl;
    private String updateTime;
    private String jsonUrl;
    private String json;
    private int version;
    private String shareImage;
    private String localCoverImage;
    private String firstImage;
    private String thumb;
    private String category;
    private String secondCategory;
    private int secondCategoryId;
    private String storeCategoryId;
    private int pageWidth;
    private int pageHeight;
    private int spec;
    private int size;
    private Spec specDetail;
    private String musicName;
    private String musicUrl;
    private String musicType;
    private String musicReportData;
    /**
     * Starts at 100 for a new work. The Parcel constructor replaces it with the written value, and
     * no setter exists, so parcelling is the only way it changes.
     */
    private int musicVolume = 100;
    private String materialId;
    /**
     * Starts as an empty map but can become null through setExtraData or a parcel that carried
     * null; getExtraData and getEnableLease both cope with that.
     */
    private HashMap<String, Serializable> extraData = new HashMap<>();
    private MyProjectAlias alias;
    private DesignerInfo designerInfo;
    private float floatPrice;
    /**
     * These nine flags travel through the parcel as one boolean array, in this declaration order.
     */
    private boolean hideLogo;
    private boolean dirty;
    private boolean hasDraft;
    private boolean newWork;
    private boolean videoBg;
    private boolean useBarrage;
    private boolean canUserSend;
    private boolean bought;
    private boolean resourceUploaded;

    /**
     * Each new work gets a random UUID as its local key, so two works created separately get
     * distinct rows without asking the database for an id.
     */
    public EditorModel() {
        localId = UUID.randomUUID().toString();
    }

    /**
     * Restores a work written by writeToParcel. Every read must come in exactly the order of the
     * writes, because a Parcel carries no field names and a single shift corrupts every later
     * field.
     */
    protected EditorModel(Parcel in) {
        // The key is taken from the parcel, not regenerated, so the copy maps to the same table
        // row as the original.
        localId = in.readString();
        eventId = in.readString();
        uid = in.readString();
        templateId = in.readString();
        title = in.readString();
        type = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        shareUrl = in.readString();
        updateTime = in.readString();
        jsonUrl = in.readString();
        json = in.readString();
        version = in.readInt();
        shareImage = in.readString();
        localCoverImage = in.readString();
        firstImage = in.readString();
        thumb = in.readString();
        category = in.readString();
        secondCategory = in.readString();
        secondCategoryId = in.readInt();
        storeCategoryId = in.readString();
        pageWidth = in.readInt();
        pageHeight = in.readInt();
        spec = in.readInt();
        size = in.readInt();
        // Nested Parcelables are rebuilt with their own class's loader; a specDetail written as
        // null reads back as null.
        specDetail = in.readParcelable(Spec.class.getClassLoader());
        musicName = in.readString();
        musicUrl = in.readString();
        musicType = in.readString();
        musicReportData = in.readString();
        musicVolume = in.readInt();
        materialId = in.readString();
        // The map is rebuilt by Java serialization, so every value in it must be Serializable,
        // which the map's value type enforces on the way in.
        extraData = (HashMap<String, Serializable>) in.readSerializable();
        alias = in.readParcelable(MyProjectAlias.class.getClassLoader());
        designerInfo = in.readParcelable(DesignerInfo.class.getClassLoader());
        // The length must be exactly the nine written by writeToParcel, since readBooleanArray
        // throws when the stored length differs from the array passed in.
        boolean[] flags = new boolean[9];
        in.readBooleanArray(flags);
        // Positions 0 to 8 mirror the array literal in writeToParcel. Adding a flag means growing
        // both arrays and using the same new index on each side.
        hideLogo = flags[0];
        dirty = flags[1];
        hasDraft = flags[2];
        newWork = flags[3];
        videoBg = flags[4];
        useBarrage = flags[5];
        canUserSend = flags[6];
        bought = flags[7];
        resourceUploaded = flags[8];
    }

    /**
     * flags is handed on to the nested writeParcelable calls so they get the same write hint this
     * call received.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(eventId);
        dest.writeString(uid);
        dest.writeString(templateId);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(shareUrl);
        dest.writeString(updateTime);
        dest.writeString(jsonUrl);
        dest.writeString(json);
        dest.writeInt(version);
        dest.writeString(shareImage);
        dest.writeString(localCoverImage);
        dest.writeString(firstImage);
        dest.writeString(thumb);
        dest.writeString(category);
        dest.writeString(secondCategory);
        dest.writeInt(secondCategoryId);
        dest.writeString(storeCategoryId);
        dest.writeInt(pageWidth);
        dest.writeInt(pageHeight);
        dest.writeInt(spec);
        dest.writeInt(size);
        dest.writeParcelable(specDetail, flags);
        dest.writeString(musicName);
        dest.writeString(musicUrl);
        dest.writeString(musicType);
        dest.writeString(musicReportData);
        dest.writeInt(musicVolume);
        dest.writeString(materialId);
        // The whole map is serialized, including a null map, which the constructor then reads back
        // as null.
        dest.writeSerializable(extraData);
        dest.writeParcelable(alias, flags);
        dest.writeParcelable(designerInfo, flags);
        // Packs the flags in the order the constructor unpacks them: index 0 is hideLogo, index 8
        // is resourceUploaded.
        dest.writeBooleanArray(new boolean[]{hideLogo, dirty, hasDraft, newWork, videoBg,
                useBarrage, canUserSend, bought, resourceUploaded});
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds an EditorModel from a parcel through this static CREATOR; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<EditorModel> CREATOR = new Creator<EditorModel>() {
        @Override
        public EditorModel createFromParcel(Parcel in) {
            return new EditorModel(in);
        }

        @Override
        public EditorModel[] newArray(int size) {
            return new EditorModel[size];
        }
    };

    public String getLocalId() {
        return localId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The kind of work the editor edits (poster, maka, new_video...): the work's type.
     */
    public String getEditType() {
        // Reads the same field as getType, so setType changes both.
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setLocalCoverImage(String localCoverImage) {
        this.localCoverImage = localCoverImage;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getStoreCategoryId() {
        return storeCategoryId;
    }

    public void setStoreCategoryId(String storeCategoryId) {
        this.storeCategoryId = storeCategoryId;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Spec getSpecDetail() {
        return specDetail;
    }

    public void setSpecDetail(Spec specDetail) {
        this.specDetail = specDetail;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public String getMusicReportData() {
        return musicReportData;
    }

    public void setMusicReportData(String musicReportData) {
        this.musicReportData = musicReportData;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public String getMaterialId() {
        return materialId;
    }

    /**
     * The lease flag kept in the extra data ("1" when the template is leased), or null.
     */
    public String getEnableLease() {
        // Treats a null map like a missing key. A stored value of any type is turned into text, so
        // an Integer 1 comes back as "1".
        Serializable value = extraData == null ? null : extraData.get("enableLease");
        return value == null ? null : String.valueOf(value);
    }

    public HashMap<String, Serializable> getExtraData() {
        // Recreates an empty map if it was set or parcelled to null, so callers can put values
        // straight into the returned map, which is the field itself.
        if (extraData == null) {
            extraData = new HashMap<>();
        }
        return extraData;
    }

    /**
     * Stores the given map itself, not a copy, so later changes made by the caller show up here;
     * null is accepted and handled by the getters.
     */
    public void setExtraData(HashMap<String, Serializable> extraData) {
        this.extraData = extraData;
    }

    public MyProjectAlias getAlias() {
        return alias;
    }

    public void setAlias(MyProjectAlias alias) {
        this.alias = alias;
    }

    public DesignerInfo getDesignerInfo() {
        return designerInfo;
    }

    /** The template's price, for tracking. */
    public float getFloatPrice() {
        return floatPrice;
    }

    public void setDesignerInfo(DesignerInfo designerInfo) {
        this.designerInfo = designerInfo;
    }

    public boolean isHideLogo() {
        return hideLogo;
    }

    public void setHideLogo(boolean hideLogo) {
        this.hideLogo = hideLogo;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isHasDraft() {
        return hasDraft;
    }

    public void setHasDraft(boolean hasDraft) {
        this.hasDraft = hasDraft;
    }

    public boolean isNewWork() {
        return newWork;
    }

    public void setNewWork(boolean newWork) {
        this.newWork = newWork;
    }

    public boolean isVideoBg() {
        return videoBg;
    }

    public boolean isUseBarrage() {
        return useBarrage;
    }

    public void setUseBarrage(boolean useBarrage) {
        this.useBarrage = useBarrage;
    }

    public boolean isCanUserSend() {
        return canUserSend;
    }

    public void setCanUserSend(boolean canUserSend) {
        this.canUserSend = canUserSend;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setResourceUploaded(boolean resourceUploaded) {
        this.resourceUploaded = resourceUploaded;
    }

    /**
     * A file of a work (picture, font...) waiting to be uploaded; kept in "editor_user_file" by
     * file name, queried by event id and uploaded flag.
     */
    @Table("editor_user_file")
    public static class UserFile {
        /**
         * Column name of the uploaded flag; public so queries can name the same column the field
         * is mapped to.
         */
        public static final String UPLOAED = "uploaded";

        /**
         * The file name is the row key, assigned by the app, so two records with the same name
         * share one key.
         */
        @PrimaryKey(AssignType.BY_MYSELF)
        private String filename;
        private String eventId;
        @Column(UPLOAED)
        private boolean uploaded;

        /**
         * Leaves every field at its default: null name and event id, uploaded false.
         */
        public UserFile() {
        }

        /**
         * uploaded stays false, so a newly recorded file starts out as waiting for upload.
         */
        public UserFile(String filename, String eventId) {
            this.filename = filename;
            this.eventId = eventId;
        }
    }
}
