/*
 * Integer codes for the kind of shared content, from WEB = 0 through MUSIC = 4.
 */
package com.belrario.mobile.share.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享内容模式
 */

public class ShareType {
    // 默认分享网页模式
    public static final int WEB = 0;
    // 图片分享模式
    public static final int IMAGE = 1;
    // 文本分享模式
    public static final int TEXT = 2;
    // 视频分享模式
    public static final int VIDEO = 3;
    // 音乐分享模式
    public static final int MUSIC = 4;

    /**
     * SOURCE retention drops this annotation at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
    }
}
