/*
 * Holds one point-deduction record for the question bank, linking a user number to a chapter, a
 * knowledge point, a score and a time. It is a plain holder with paired getters and setters and no
 * logic. It is Serializable but declares no serialVersionUID, so Java computes one from the class
 * shape. Adding or removing fields changes that value, and bytes written by the old shape will
 * then fail to read back.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 题库扣分详情BEAN
 */

public class DedctmarksDetailedBean  implements Serializable{

    private String empNo;//用户编号
    /**
     * An Integer rather than an int, so it can be null where the int fields default to 0. Unboxing
     * it into an int when it is null throws NullPointerException.
     */
    private Integer pointScore;//积分扣分分数
    /**
     * A numeric time kept next to the formatDate string. The bean never derives one from the
     * other, so the two are set, and can differ, independently.
     */
    private long pointTime;//积分时间
    private int chapterId;//章节编号
    private int knowledgeId;//知识点编号
    private String chapterName;//章节名称
    private String knowledgeName;//知识点名称
    private String formatDate;//扣分日期
    private String descs;//描述


    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public Integer getPointScore() {
        return pointScore;
    }

    public void setPointScore(Integer pointScore) {
        this.pointScore = pointScore;
    }

    public long getPointTime() {
        return pointTime;
    }

    public void setPointTime(long pointTime) {
        this.pointTime = pointTime;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }
}
