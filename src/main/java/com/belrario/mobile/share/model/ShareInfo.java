/*
 * Holds what is to be shared: title, summary, link, remote or local image, an image resource, site
 * and app name, and a content type. It travels between screens as a Parcelable. Fields are set
 * through setters after the no-argument constructor, and the Parcel constructor rebuilds them in
 * the order writeToParcel wrote them.
 */
package com.belrario.mobile.share.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容
 */
public class ShareInfo implements Parcelable {
    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;
    private String localImageUrl;
    private int resource;
    private String site;
    private String appName;
    /**
     * Starts as ShareType.WEB and has no setter, so it changes only when an instance is rebuilt
     * from a Parcel.
     */
    private int contentType = ShareType.WEB;

    public ShareInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        // Leaves out localImageUrl, resource, site and contentType, so a printed instance does not
        // show them.
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same fields in
        // the same order and with the same types, so a new field goes at the same place in both;
        // otherwise every later field would be read from the wrong slot.
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.targetUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.localImageUrl);
        dest.writeInt(this.resource);
        dest.writeString(this.site);
        dest.writeString(this.appName);
        dest.writeInt(this.contentType);
    }

    protected ShareInfo(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.targetUrl = in.readString();
        this.imageUrl = in.readString();
        this.localImageUrl = in.readString();
        this.resource = in.readInt();
        this.site = in.readString();
        this.appName = in.readString();
        this.contentType = in.readInt();
    }

    /**
     * Used by the platform to rebuild instances and arrays when an intent extra or bundle is read
     * back.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
