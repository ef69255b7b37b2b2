/*
 * Holds link settings: an on/off flag, a link type, a URL and a page index, and carries them
 * through a Parcel.
 */
package com.garlanex.components.h5editor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkInfo implements Parcelable {

    private boolean openLink;
    /**
     * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * all four with the stored values.
     */
    private String linkType = "link";
    private String linkUrl = "";
    private int linkPage = 0;

    public LinkInfo() {
    }

    /**
     * Reads flag, type, URL and page in the same order writeToParcel writes them; changing the
     * order in one method alone would misread every later value.
     */
    protected LinkInfo(Parcel in) {
        // A non-zero byte means true, matching the 1 or 0 written for openLink.
        openLink = in.readByte() != 0;
        linkType = in.readString();
        linkUrl = in.readString();
        linkPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (openLink ? 1 : 0));
        dest.writeString(linkType);
        dest.writeString(linkUrl);
        dest.writeInt(linkPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkInfo> CREATOR = new Creator<LinkInfo>() {
        @Override
        public LinkInfo createFromParcel(Parcel in) {
            return new LinkInfo(in);
        }

        @Override
        public LinkInfo[] newArray(int size) {
            return new LinkInfo[size];
        }
    };

    public boolean getOpenLink() {
        return openLink;
    }

    public void setOpenLink(boolean openLink) {
        this.openLink = openLink;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLinkPage() {
        return linkPage;
    }

    public void setLinkPage(int linkPage) {
        this.linkPage = linkPage;
    }
}
