/*
 * Stores a project's classification labels, usable as a Gson target, a row in the "project_alias"
 * table via the Table annotation, and a Parcelable. Fields without SerializedName map to JSON keys
 * of the same name under Gson's default naming, while the annotated ones map snake_case keys. The
 * parcel carries the seven string labels in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Table;

@Table("project_alias")
public class MyProjectAlias implements Parcelable {
    private int id;

    /**
     * 规格
     */
    private String size;

    /**
     * 尺寸
     */
    private String spec;

    /**
     * 经营品类
     */
    @SerializedName("store_category")
    private String storeCategory;

    /**
     * 二级场景
     */
    @SerializedName("secondary_scene")
    private String secondaryScene;

    /**
     * 二级行业
     */
    @SerializedName("secondary_industry")
    private String secondaryIndustry;

    /**
     * 风格
     */
    private String style;

    /**
     * 颜色
     */
    private String color;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getStoreCategory() {
        return storeCategory;
    }

    public void setStoreCategory(String storeCategory) {
        this.storeCategory = storeCategory;
    }

    public String getSecondaryScene() {
        return secondaryScene;
    }

    public void setSecondaryScene(String secondaryScene) {
        this.secondaryScene = secondaryScene;
    }

    public String getSecondaryIndustry() {
        return secondaryIndustry;
    }

    public void setSecondaryIndustry(String secondaryIndustry) {
        this.secondaryIndustry = secondaryIndustry;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must stay identical to the reads in the Parcel constructor, since values are
        // matched by position, not by name.
        dest.writeString(this.size);
        dest.writeString(this.spec);
        dest.writeString(this.storeCategory);
        dest.writeString(this.secondaryScene);
        dest.writeString(this.secondaryIndustry);
        dest.writeString(this.style);
        dest.writeString(this.color);
    }

    /**
     * Public no-argument constructor, which Gson uses to create instances before setting fields by
     * reflection.
     */
    public MyProjectAlias() {
    }

    /**
     * Restores the seven labels in write order; a null written for any label reads back as null.
     */
    protected MyProjectAlias(Parcel in) {
        this.size = in.readString();
        this.spec = in.readString();
        this.storeCategory = in.readString();
        this.secondaryScene = in.readString();
        this.secondaryIndustry = in.readString();
        this.style = in.readString();
        this.color = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a parcel and to allocate typed arrays of a given
     * length.
     */
    public static final Creator<MyProjectAlias> CREATOR = new Creator<MyProjectAlias>() {
        @Override
        public MyProjectAlias createFromParcel(Parcel source) {
            return new MyProjectAlias(source);
        }

        @Override
        public MyProjectAlias[] newArray(int size) {
            return new MyProjectAlias[size];
        }
    };
}
