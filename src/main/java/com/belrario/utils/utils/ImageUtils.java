/*
 * Builds image URLs: getImageConfig produces a resize query suffix, and getImageUrl turns a
 * relative path into an absolute one.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class ImageUtils {

    public static final String IMG_THUMBNAIL = "?imageView2/2/w/{wide}/h/{high}";

    public static String getImageConfig(Context context) {
        StringBuilder urlBuilder = new StringBuilder();
        String thumbnail = IMG_THUMBNAIL;

        if (!TextUtils.isEmpty(thumbnail)) {
            // Fills the size placeholders with a width of 200dp and a height of 150dp, converted
            // to pixels by DensityUtils.dip2px.
            urlBuilder.append(thumbnail
                    .replace("{wide}", "" + DensityUtils.dip2px(context, 200))
                    .replace("{high}", "" +  DensityUtils.dip2px(context, 150)));
        }

        return urlBuilder.toString();
    }

    public static String getImageUrl(String originUrl, @Nullable String imgHost){
        String picUrl;
        if (TextUtils.isEmpty(originUrl)) {
            picUrl = "";
        } else {
            // Anything starting with "http", including https, is kept. Other paths get the given
            // host or a fixed default host prepended with no separator, so "a.jpg" with host "H/"
            // becomes "H/a.jpg".
            if (!originUrl.startsWith("http")) {
                if(TextUtils.isEmpty(imgHost)){
                    picUrl = String.format("%s%s","http://img.example/",originUrl);
                }else {
                    picUrl = String.format("%s%s", imgHost, originUrl);
                }
            } else {
                picUrl = originUrl;
            }
        }
        return picUrl;
    }
}
