/*
 * Holds one font's data and passes it between components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types; a mismatch makes
 * every later field read wrong. Most fields have only getters, so their values come in through the
 * no-argument constructor or a Parcel. The progress and its listener are transient, which keeps
 * them out of serializers that honor that modifier. The progress still travels in the Parcel; the
 * listener never does.
 */
package com.common.base.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A font of the font library or of a template: its id ("fontIdNo"), name and style, the file link,
 * the preview picture, whether it is on sale (status > 0), owned (own 1) or free for members
 * (enableLease 1), its personal and enterprise prices, its copyright type, and the copyright risks
 * for personal and enterprise use. While it downloads it carries its progress and tells a listener.
 */
public class Font implements Parcelable {
    private String fontIdNo;
    private String name;
    private String style;
    private String link;
    private String previewImg;
    private int status;
    private int own;
    private int enableLease;
    private double personPrice;
    private double enterprisePrice;
    private String copyRightTypeAlias;
    private boolean personalRisk;
    private boolean personalRiskEnableLease;
    private List<RiskOptions> personalRiskOptions;
    private boolean enterpriseRisk;
    private boolean enterpriseRiskEnableLease;
    private List<RiskOptions> enterpriseRiskOptions;

    private transient float downloadProgress;
    /**
     * One listener at a time, held strongly by the font. Because it is never parcelled, a Font
     * rebuilt from a Parcel has none.
     */
    private transient OnDownloadProgressListener onDownloadProgressListener;

    public Font() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each boolean comes back from one byte, and
     * any nonzero byte means true.
     */
    protected Font(Parcel in) {
        fontIdNo = in.readString();
        name = in.readString();
        style = in.readString();
        link = in.readString();
        previewImg = in.readString();
        status = in.readInt();
        own = in.readInt();
        enableLease = in.readInt();
        personPrice = in.readDouble();
        enterprisePrice = in.readDouble();
        copyRightTypeAlias = in.readString();
        personalRisk = in.readByte() != 0;
        personalRiskEnableLease = in.readByte() != 0;
        // createTypedArrayList gives null when writeTypedList was given a null list, so a null
        // options list survives the round trip; the getters below hide that null.
        personalRiskOptions = in.createTypedArrayList(RiskOptions.CREATOR);
        enterpriseRisk = in.readByte() != 0;
        enterpriseRiskEnableLease = in.readByte() != 0;
        enterpriseRiskOptions = in.createTypedArrayList(RiskOptions.CREATOR);
        // Progress is the last value written. It is restored, but no callback fires for a rebuilt
        // Font until a listener is set again.
        downloadProgress = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fontIdNo);
        dest.writeString(name);
        dest.writeString(style);
        dest.writeString(link);
        dest.writeString(previewImg);
        dest.writeInt(status);
        dest.writeInt(own);
        dest.writeInt(enableLease);
        dest.writeDouble(personPrice);
        dest.writeDouble(enterprisePrice);
        dest.writeString(copyRightTypeAlias);
        // Booleans go out as a byte, 1 or 0, matching the != 0 decoding in the constructor.
        dest.writeByte((byte) (personalRisk ? 1 : 0));
        dest.writeByte((byte) (personalRiskEnableLease ? 1 : 0));
        dest.writeTypedList(personalRiskOptions);
        dest.writeByte((byte) (enterpriseRisk ? 1 : 0));
        dest.writeByte((byte) (enterpriseRiskEnableLease ? 1 : 0));
        dest.writeTypedList(enterpriseRiskOptions);
        dest.writeFloat(downloadProgress);
    }

    @Override
    public int describeContents() {
        // 0, because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR. Android uses it to rebuild Fonts,
     * and newArray to build arrays of them.
     */
    public static final Creator<Font> CREATOR = new Creator<Font>() {
        @Override
        public Font createFromParcel(Parcel in) {
            return new Font(in);
        }

        @Override
        public Font[] newArray(int size) {
            return new Font[size];
        }
    };

    public String getFontIdNo() {
        return fontIdNo;
    }

    public void setFontIdNo(String fontIdNo) {
        this.fontIdNo = fontIdNo;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public String getLink() {
        return link;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOwn() {
        return own;
    }

    public int getEnableLease() {
        return enableLease;
    }

    public double getPersonPrice() {
        return personPrice;
    }

    public double getEnterprisePrice() {
        return enterprisePrice;
    }

    public String getCopyRightTypeAlias() {
        return copyRightTypeAlias;
    }

    public boolean isPersonalRisk() {
        return personalRisk;
    }

    public boolean isPersonalRiskEnableLease() {
        return personalRiskEnableLease;
    }

    /** Never null: an empty list when the font has no options. */
    public List<RiskOptions> getPersonalRiskOptions() {
        // When the field is null, each call returns a new empty list, so adding to it does not
        // change the font. When the field is set, the font's own list is returned, and changes to
        // it stick.
        return personalRiskOptions == null ? new ArrayList<>() : personalRiskOptions;
    }

    public boolean isEnterpriseRisk() {
        return enterpriseRisk;
    }

    public boolean isEnterpriseRiskEnableLease() {
        return enterpriseRiskEnableLease;
    }

    /** Never null: an empty list when the font has no options. */
    public List<RiskOptions> getEnterpriseRiskOptions() {
        // Same rule as getPersonalRiskOptions: a fresh empty list for null, otherwise the font's
        // own list.
        return enterpriseRiskOptions == null ? new ArrayList<>() : enterpriseRiskOptions;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    /** Records the download's progress and tells the listener, if one is set. */
    public void setDownloadProgress(float downloadProgress) {
        // Stored before the listener runs, so a listener that calls getDownloadProgress sees the
        // new value. The listener runs on whichever thread calls this.
        this.downloadProgress = downloadProgress;
        // Read once into a local, so the null check and the call use the same reference.
        OnDownloadProgressListener listener = onDownloadProgressListener;
        if (listener != null) {
            listener.onDownloadProgress(this, downloadProgress);
        }
    }

    /**
     * null stops the callbacks; any earlier listener is dropped.
     */
    public void setOnDownloadProgressListener(OnDownloadProgressListener listener) {
        this.onDownloadProgressListener = listener;
    }

    /** Told of each change of a font's download progress. */
    public interface OnDownloadProgressListener {
        /**
         * Receives the font itself and the value just stored.
         */
        void onDownloadProgress(Font font, float progress);
    }

    /** One copyright risk of a use of the font; its type "none" means there is none. */
    public static class RiskOptions implements Parcelable {
        private String type;

        public RiskOptions() {
        }

        protected RiskOptions(Parcel in) {
            // The single string writeToParcel writes.
            type = in.readString();
        }

        public String getType() {
            return type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RiskOptions> CREATOR = new Creator<RiskOptions>() {
            @Override
            public RiskOptions createFromParcel(Parcel in) {
                return new RiskOptions(in);
            }

            @Override
            public RiskOptions[] newArray(int size) {
                return new RiskOptions[size];
            }
        };
    }
}
