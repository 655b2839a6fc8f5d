/*
 * Holds one picture as two strings, the full image and its thumbnail. It is Serializable so it can
 * be placed in an Intent or Bundle.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * One picture for PhotoBrowseActivity: the full image and its thumbnail.
 */
public class LqInfoImgBean implements Serializable {
    private String img;
    private String imgThumb;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }
}
