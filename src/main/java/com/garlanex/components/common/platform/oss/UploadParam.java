/*
 * Describes one upload item: a destination key and its content, either a local file path or an
 * in-memory byte array, plus a content type and an overwrite flag. Each constructor sets one
 * content source and nulls the other, and the static factories add a fixed content type. The item
 * can travel through a Parcel, and the @Table annotation maps it to a LiteOrm table.
 */
package com.garlanex.components.common.platform.oss;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Table;

import java.io.UnsupportedEncodingException;

@Table(value = "t_upload_param")
public class UploadParam implements Parcelable {

    public String id;
    public String key;
    public String file;//文件路径
    public byte[] bytes;
    /**
     * Default when no factory sets a type; callers such as UserVideoManager override it.
     */
    public String contentType = "*/*";
    public boolean overwrite = true;

    public static final Creator<UploadParam> CREATOR = new Creator<UploadParam>() {
        @Override
        public UploadParam createFromParcel(Parcel in) {
            return new UploadParam(in);
        }

        @Override
        public UploadParam[] newArray(int size) {
            return new UploadParam[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected UploadParam(Parcel in) {
        key = in.readString();
        file = in.readString();
        bytes = in.createByteArray();
        contentType = in.readString();
    }

    public UploadParam(String key, String file) {
        this.key = key;
        this.file = file;
        bytes = null;
    }

    public UploadParam(String key, byte[] bytes) {

        this.key = key;
        this.bytes = bytes;
        file = null;
    }

    public static UploadParam fromJPGFile(String key, String file) {
        UploadParam param = new UploadParam(key, file);
        param.contentType = "image/jpg";
        return param;
    }

    public static UploadParam fromPNGFile(String key, String file) {
        UploadParam param = new UploadParam(key, file);
        param.contentType = "image/png";
        return param;
    }

    public static UploadParam fromWEBPFile(String key, String file) {
        UploadParam param = new UploadParam(key, file);
        param.contentType = "image/webp";
        return param;
    }

    /**
     * Encodes the JSON as UTF-8 bytes. The null return in the catch cannot occur on a standard
     * Java runtime, where UTF-8 is a required charset.
     */
    public static UploadParam fromJsonString(String key, String json) {
        try {
            UploadParam param = new UploadParam(key, json.getBytes("utf-8"));
            param.contentType = "text/json";
            return param;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(file);
        dest.writeByteArray(bytes);
        dest.writeString(contentType);
    }

}
