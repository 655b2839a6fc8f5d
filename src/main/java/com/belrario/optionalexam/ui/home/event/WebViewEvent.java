/*
 * Plain mutable holder for one action raised by a page. The int type picks the action, and title,
 * content, url, image and id carry whatever that action needs. Nothing here checks that the filled
 * fields match the type.
 */
package com.belrario.optionalexam.ui.home.event;

/**
 * 网页通过injs发出的事件，type：4返回，5分享课程，6播放视频，7讲师详情
 */
public class WebViewEvent {
    private String title;
    private String content;
    private String url;
    private String image;
    private String id;
    /**
     * Reads back 0 when never set, which is none of the listed types.
     */
    private int type;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
