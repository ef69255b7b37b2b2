/*
 * The model travels between components as a Parcelable. writeToParcel writes name, type and a
 * selected byte, and the Parcel constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.garlanex.components.h5editor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One switching animation of an image group as served by api/v1/image_group_configs: its shown
 * name, its type (the value stored on the element) and whether it is the chosen one.
 */
public class AnimationItemModel implements Parcelable {

    private String name;
    private String type;
    private boolean selected;

    public AnimationItemModel() {
    }

    /**
     * The field order must match writeToParcel: string, string, byte.
     */
    protected AnimationItemModel(Parcel in) {
        name = in.readString();
        type = in.readString();
        // selected travels as a byte, 1 or 0, and any non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds the creator by this exact name on Parcelable classes, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<AnimationItemModel> CREATOR = new Creator<AnimationItemModel>() {
        @Override
        public AnimationItemModel createFromParcel(Parcel in) {
            return new AnimationItemModel(in);
        }

        @Override
        public AnimationItemModel[] newArray(int size) {
            return new AnimationItemModel[size];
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "AnimationItemModel{name='" + name + "', type='" + type + "', selected=" + selected + '}';
    }
}
