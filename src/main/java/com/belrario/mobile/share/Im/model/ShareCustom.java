/*
 * Serializable value object describing one share: app identity, title, several content variants,
 * image, source, target URL and an optional ShareOtherBean of house details. Plain getters and
 * setters hold the data; getFromApp is the one accessor with logic, falling back to appName.
 */
package com.belrario.mobile.share.Im.model;

import java.io.Serializable;

/**
 * 分享对象
 */
public class ShareCustom implements Serializable {

    /**
     * Left null to mean the same value as appName; see getFromApp.
     */
    private String fromApp;
    private String appName;
    private String title;
    private String content;
    private String contentRent;
    private String contentSell;
    private String image;
    private String source;
    private String targetUrl;
    /**
     * Nested extra parameters; ShareOtherBean is Serializable too, so a ShareCustom with it set
     * can still be serialized as a whole.
     */
    private ShareOtherBean other;

    public String getFromApp() {
        // When no source app was set, the current appName is copied in and kept, so a later
        // setAppName no longer changes what this returns; if appName is also null, fromApp stays
        // null and the next call reads appName again.
        if (fromApp == null) {
            fromApp = appName;
        }
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentRent() {
        return contentRent;
    }

    public void setContentRent(String contentRent) {
        this.contentRent = contentRent;
    }

    public String getContentSell() {
        return contentSell;
    }

    public void setContentSell(String contentSell) {
        this.contentSell = contentSell;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ShareOtherBean getOther() {
        return other;
    }

    public void setOther(ShareOtherBean other) {
        this.other = other;
    }

    /**
     * Debug text lists title, the content variants, image, source and other; fromApp, appName and
     * targetUrl are left out.
     */
    @Override
    public String toString() {
        return "ShareCustom{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", contentRent='" + contentRent + '\'' +
                ", contentSell='" + contentSell + '\'' +
                ", image='" + image + '\'' +
                ", source='" + source + '\'' +
                ", other=" + other +
                '}';
    }
}
