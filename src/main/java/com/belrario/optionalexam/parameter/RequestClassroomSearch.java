/*
 * Holds the filters and paging for a classroom search as text values. It has setters only, with no
 * getters or logic, and each field stays null until its setter runs.
 */
package com.belrario.optionalexam.parameter;

/**
 * 课堂搜索的参数；字段名即 50071 的参数名，未设置的字段不发送
 */
public class RequestClassroomSearch {
    private String keyword;//关键字
    private String orderType;//排序
    private String labelId;//标签ID,逗号分隔
    private String categoryId;//分类ID
    /**
     * isHot, isFabulous, courseType and isFree each take "-1" for no restriction. For example,
     * setCourseType("0") with setIsFree("-1") asks for video courses, free or paid.
     */
    private String isHot;//是否热销,-1不限
    private String isFabulous;//是否点赞,-1不限
    private String courseType;//课程类型,0视频,1图文,-1不限
    private String isFree;//是否免费,-1不限
    private String page;//页码
    private String rows;//每页条数

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsFabulous(String isFabulous) {
        this.isFabulous = isFabulous;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
