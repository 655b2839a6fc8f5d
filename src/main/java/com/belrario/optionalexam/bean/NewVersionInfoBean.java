/*
 * Carries the version-check reply: text for the update prompt, a download link, the update type,
 * and a hot-patch location and number. It is Serializable so it can travel as an Intent extra,
 * which is how UpdateActivity receives it.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * The version check's answer: a newer version, or the patch for this one.
 */
public class NewVersionInfoBean implements Serializable {
    private String versionName;
    private String title;
    private String content;
    /**
     * UpdateActivity opens this link from both of its update buttons.
     */
    private String downloadUrl;
    /**
     * 1 = forced update.
     */
    private int type;
    /**
     * patchUrl and patchCode are the same pair that Patch holds, so a Patch can be built from
     * these two getters.
     */
    private String patchUrl;
    private int patchCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public int getPatchCode() {
        return patchCode;
    }

    public void setPatchCode(int patchCode) {
        this.patchCode = patchCode;
    }
}
