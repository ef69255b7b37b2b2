/*
 * Holds the storage settings returned with a token: host, bucket, a base upload path, the
 * StsToken, and optional subdirectories for templates, events, music, videos and images. When the
 * JSON left a subdirectory empty, its getter falls back to the base path plus a fixed suffix. It
 * writes that fallback into the field, so the first call fixes the value.
 */
package com.garlanex.components.common.platform.oss.sts;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StsData {
    /**
     * The JSON key is hostId while the field and accessors say host.
     */
    @SerializedName("hostId")
    private String host;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("uploadPath")
    private String uploadPath;
    @SerializedName("token")
    private StsToken token;
    @SerializedName("uploadTemplatePath")
    private String uploadTemplatePath;//上传模版存放的目录
    @SerializedName("uploadEventPath")
    private String uploadEventPath;
    @SerializedName("uploadMusicPath")
    private String uploadMusicPath;//上传音乐存放的目录
    @SerializedName("uploadVideosPath")
    private String uploadVideosPath;
    @SerializedName("uploadVideoPath")
    private String uploadVideoPath;
    @SerializedName("uploadImagesPath")
    private String uploadImagesPath;

    /**
     * Example: uploadPath "a/b" with no uploadTemplatePath yields "a/b/template". The value is
     * cached, so a later setUploadPath does not change it. If uploadPath is null at the first
     * call, string concatenation produces "null/template", and that is cached too.
     */
    public String getUploadTemplatePath() {
        if (TextUtils.isEmpty(uploadTemplatePath)) {
            uploadTemplatePath = uploadPath + "/template";
        }

        return uploadTemplatePath;
    }

    /**
     * Setting null or empty here makes the next getter call recompute from uploadPath.
     */
    public void setUploadTemplatePath(String uploadTemplatePath) {
        this.uploadTemplatePath = uploadTemplatePath;
    }

    public String getUploadEventPath() {
        if (TextUtils.isEmpty(uploadEventPath)) {
            uploadEventPath = uploadPath + "/event";
        }

        return uploadEventPath;
    }

    public void setUploadEventPath(String uploadEventPath) {
        this.uploadEventPath = uploadEventPath;
    }

    public String getUploadMusicPath() {
        if (TextUtils.isEmpty(uploadMusicPath)) {
            uploadMusicPath = uploadPath + "/music";
        }

        return uploadMusicPath;
    }

    public void setUploadMusicPath(String uploadMusicPath) {
        this.uploadMusicPath = uploadMusicPath;
    }

    /**
     * Note the two similar keys: this one falls back to the suffix /videos, while
     * getUploadVideoPath falls back to /video.
     */
    public String getUploadVideosPath() {
        if (TextUtils.isEmpty(uploadVideosPath)) {
            uploadVideosPath = uploadPath + "/videos";
        }

        return uploadVideosPath;
    }

    public String getUploadVideoPath() {
        if (TextUtils.isEmpty(uploadVideoPath)) {
            uploadVideoPath = uploadPath + "/video";
        }

        return uploadVideoPath;
    }

    public String getUploadImagesPath() {
        if (TextUtils.isEmpty(uploadImagesPath)) {
            uploadImagesPath = uploadPath + "/images";
        }

        return uploadImagesPath;
    }

    /**
     * As with the other setters, null or empty lets the getter rebuild the value from uploadPath.
     */
    public void setUploadImagesPath(String uploadImagesPath) {
        this.uploadImagesPath = uploadImagesPath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public StsToken getToken() {
        return token;
    }

    public void setToken(StsToken token) {
        this.token = token;
    }
}
