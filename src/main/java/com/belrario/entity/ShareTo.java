/*
 * Immutable holder of one share target, with an int icon resource and an int platform code, both
 * set only in the constructor.
 */
package com.belrario.entity;

/**
 * 分享面板的一个目标：名称、图标、平台类型
 */
public class ShareTo {
    private String name;
    private int icon;
    private int shareType;

    public ShareTo(String name, int icon, int shareType) {
        this.name = name;
        this.icon = icon;
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getShareType() {
        return shareType;
    }
}
