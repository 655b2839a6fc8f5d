/*
 * Carries the choices of one course search as a single event object: keyword, label ids, category,
 * course type, like/free/hot flags and sort order, plus a type code saying which kind of search
 * produced it. The filter and sort fields start as "-1", while labelIds, content and categoryId
 * start as null.
 */
package com.belrario.optionalexam.ui.home.event;

public class SearchClassromResultEvent {
    private String labelIds ;//课程标签id
    private String content;//搜索内容
    private String courseType="-1" ;//课程类型
    private String categoryId;

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsFabulous() {
        return isFabulous;
    }

    public void setIsFabulous(String isFabulous) {
        this.isFabulous = isFabulous;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * These four fields sit below the accessors but are initialised like courseType, so a fresh
     * event reports "-1" for each until a setter runs.
     */
    private String isFabulous = "-1";//是否点赞
    private String isFree = "-1";//是否收费
    private String isHot = "-1";//是否热门
    private String orderType = "-1";//排序类型
    /**
     * Holds one of the TYPE_ constants below; it defaults to 0, which equals TYPE_KEYWORD when
     * never set.
     */
    private int type;

    public static final int TYPE_KEYWORD = 0; //关键字搜索
    public static final int TYPE_SORT = 1;
    public static final int TYPE_CLASSIFICATION =2;//课程搜索
    public static final  int TYPE_SCREEN = 3;//筛选
    public static final int TYPE_CLEAR_SCREEN = 4;//清空筛选

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
