/*
 * Carries one search request. The keyword and course type are fixed by the constructor, while the
 * category id and label ids are optional extras set afterwards that stay null when never set.
 */
package com.belrario.optionalexam.ui.home.event;

/**
 * 搜索条件：关键字、课程类型（视频/图文）、分类id和标签id
 */
public class SearchClassromListEvent {
    private String content;
    private String screenType;
    private String categoryId;
    /**
     * All label ids are held together in one string; no format is imposed here.
     */
    private String labelIds;

    public SearchClassromListEvent(String content, String screenType) {
        this.content = content;
        this.screenType = screenType;
    }

    public String getContent() {
        return content;
    }

    public String getScreenType() {
        return screenType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }
}
