/*
 * Plugs into the banner library's image-loader hook so that carousel images are drawn by
 * Universal-Image-Loader with the app's default carousel display options.
 */
package com.belrario.optionalexam.utils;

import android.content.Context;
import android.widget.ImageView;

import com.belrario.optionalexam.MyApplication;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载器，使用Universal-Image-Loader加载
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given String URLs; any other path object fails this cast with a
        // ClassCastException.
        String imageUrl = (String) path;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, MyApplication.getCarouselDefaultImgOption());
    }


}
