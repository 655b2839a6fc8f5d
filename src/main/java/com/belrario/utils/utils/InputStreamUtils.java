/*
 * Scales a bitmap to an exact pixel size with filtering on, stretching it if the aspect ratio
 * differs.
 */
package com.belrario.utils.utils;

import android.graphics.Bitmap;

/**
 * 图片流工具
 */
public class InputStreamUtils {

    /**
     * 把图片缩放到width x height（px）
     */
    public static Bitmap upImageSize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
