/*
 * Builds Universal Image Loader display options. One placeholder drawable covers loading, an empty
 * URI and failure; caching in memory and on disk is turned on; and corners are rounded by the
 * given pixel radius.
 */
package com.belrario.utils.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * ImageLoader显示配置
 */
public class ImageOptions {

    /**
     * @param defaultRes 加载中、地址为空和加载失败时显示的图片
     * @param radius     圆角半径（px）
     */
    public static DisplayImageOptions options(int defaultRes, int radius) {
        // A new options object is built on every call, so callers that reuse the same settings can
        // keep the result.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
    }
}
