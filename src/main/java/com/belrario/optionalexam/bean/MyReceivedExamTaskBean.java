/*
 * Holds one exam task the user received as plain serializable fields with getters and setters and
 * no logic. endTime is kept as text and is never parsed here.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 我收到的考试任务
 */
public class MyReceivedExamTaskBean implements Serializable {
    private int id;//任务ID
    private int detailId;//任务明细ID
    /**
     * A double, so fractional scores are kept; it reads 0.0 when never set.
     */
    private double score;//最近考试分数
    private String createName;//发起人
    private String taskName;//任务名称
    private String endTime;//截止时间
    /**
     * Nothing here limits the value to 0 or 1. An unset status reads as 0, which is the not-passed
     * value.
     */
    private int examStatus;//考试状态:1已通过,0未通过

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }
}
