/*
 * Holds one exam task record as fields with pass-through getters and setters, and the whole record
 * can be passed through Java serialization, for example as an Intent extra. Nothing here computes
 * or checks values: counts, ids, scores and times are stored exactly as set.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 我发布的考试任务实体类
 */
public class MyLaunchExamTaskBean implements Serializable {
    /**
     * The boxed Integer fields, id among them, start as null and stay null if never set. Unboxing
     * one into an int, as in int n = getExamNum(), then throws NullPointerException.
     */
    private Integer id;

    private String type;

    /**
     * 所属任务
     */
    private String taskName;

    private String tkName;

    private Integer examNum;

    private Integer countNum;

    private Integer roleId;

    private Integer examPassNum;

    /**
     * status and passScore are primitives, so unlike the Integer fields they cannot be null; they
     * read as 0 and 0.0f when never set.
     */
    private int status;

    private String createNumber;

    /**
     * createTime, startTime and endTime are kept as strings and never parsed here, so any
     * comparison or date arithmetic must convert them first.
     */
    private String createTime;

    private String startTime;

    private String endTime;

    private String createName;

    private Integer catalogId;

    private Integer wdId;

    private Integer passCount;

    /**
     * Stored as a float, so a score such as 60 comes back as 60.0f, and fractional values are
     * subject to float rounding.
     */
    private float passScore;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getPassScore() {
        return passScore;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTkName() {
        return tkName;
    }

    public void setTkName(String tkName) {
        this.tkName = tkName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public Integer getExamPassNum() {
        return examPassNum;
    }

    public void setExamPassNum(Integer examPassNum) {
        this.examPassNum = examPassNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Integer getExamNum() {
        return examNum;
    }

    public void setExamNum(Integer examNum) {
        this.examNum = examNum;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPassCount() {
        return passCount;
    }

    public void setPassCount(Integer passCount) {
        this.passCount = passCount;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getCreateNumber() {
        return createNumber;
    }

    public void setCreateNumber(String createNumber) {
        this.createNumber = createNumber;
    }

    public Integer getWdId() {
        return wdId;
    }

    public void setWdId(Integer wdId) {
        this.wdId = wdId;
    }

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns an int rather than an Integer, so a status that was never set cannot be told apart
     * from 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
