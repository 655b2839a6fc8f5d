/*
 * Integer codes for share targets, numbered 1 to 9 with no gaps; no code is 0.
 */
package com.belrario.mobile.share.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 平台类型
 */

public class SocializeType {
    // 微信朋友
    public static final int WEIXIN_FRIENDS = 1;
    // 微信朋友圈
    public static final int WEIXIN_CIRCLE = 2;
    // qq朋友
    public static final int QQ = 3;
    // qq空间
    public static final int QZONE = 4;
    // 微博
    public static final int WEIBO = 5;
    // 短信
    public static final int SMS = 6;
    // 复制链接
    public static final int COPYLINK = 7;
    // Im
    public static final int LEIM = 8;
    // 二维码
    public static final int QRCODE = 9;

    /**
     * With SOURCE retention this annotation is absent from compiled classes, so nothing can read
     * it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }
}
