/*
 * Holds the full details of one exam task as a list or detail screen would show them. The fields
 * cover the product or question bank, its creator and last editor, the time window, pass rules,
 * the user's attempt counts and scores, and flags. It is only a Serializable holder with paired
 * getters and setters. No setter checks ranges or codes, so the meanings given in the field
 * comments are kept only by whoever fills the bean.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 考試详细信息
 */

public class ExamTaskDetailsBean implements Serializable {
    /**
     * A String, so callers must test it with "1".equals(...) rather than ==. Any value other than
     * the ones listed is stored unchanged.
     */
    private String analyzeFlag ;//是否允许查看解析:0不允许,1允许
    /**
     * Only a number; the code here fixes no unit for it.
     */
    private int examTime;//考试允许时间
    private int id; //产品编号
    private String name; //产品名称
    private int parentId; //父节点id
    private String type; //类型
    private String isUsable; //是否可用
    private String creatorNumber; //创建人编号
    private String creatorName; //创建人名称
    private String menderNumber; //修改人编号
    private String menderName; //修改人名称
    private String roleId; //角色编号
    private String createTime;//创建时间
    /**
     * Together with creatorTimeE, it holds the two ends of a creation-time range. Both are
     * free-form strings that are never parsed here.
     */
    private String creatorTimeS; //创建时间开始
    private String creatorTimeE; //创建时间结束
    /**
     * Stored as a String, so it must be parsed before it can be used in arithmetic.
     */
    private String sectionCount; //章节数
    private String startTime; //开始时间
    private String endTime; //结束时间
    private String createName; //创建人名
    private int passCount; //合格次数
    /**
     * The setter accepts any int. A value such as 15 or 120, outside the stated rule, is stored
     * without error.
     */
    private int passScore; //分数:10-100 的2的倍数
    /**
     * A separate field from status: this one is an int using 1 and 0, while status is a String
     * using "0", "1" and "2". Callers must read the right one.
     */
    private int examStatus;//状态,1正常，0锁定
    private int detailId;//id
    private int score;//分数

    private String examEndTime;//考试结束时间
    private String tkName;//题库名称

    private String taskName;//任务名称
    private String examinfoId;//考试编号
    private String status;//状态:0:未进行，1:进行中，2:已结束
    /**
     * Nothing here keeps usedCount at or below this value. Any remaining-attempts figure, for
     * example 3 minus 1 giving 2, has to be worked out by the caller.
     */
    private int permitCount;//允许考试次数
    private int usedCount;//已考次数
    /**
     * Kept apart from score. The bean never compares the two or updates this value from score.
     */
    private int bestScore;//最佳分数

    public String getAnalyzeFlag() {
        return analyzeFlag;
    }

    public void setAnalyzeFlag(String analyzeFlag) {
        this.analyzeFlag = analyzeFlag;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public String getCreatorNumber() {
        return creatorNumber;
    }

    public void setCreatorNumber(String creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getMenderNumber() {
        return menderNumber;
    }

    public void setMenderNumber(String menderNumber) {
        this.menderNumber = menderNumber;
    }

    public String getMenderName() {
        return menderName;
    }

    public void setMenderName(String menderName) {
        this.menderName = menderName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorTimeS() {
        return creatorTimeS;
    }

    public void setCreatorTimeS(String creatorTimeS) {
        this.creatorTimeS = creatorTimeS;
    }

    public String getCreatorTimeE() {
        return creatorTimeE;
    }

    public void setCreatorTimeE(String creatorTimeE) {
        this.creatorTimeE = creatorTimeE;
    }

    public String getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(String sectionCount) {
        this.sectionCount = sectionCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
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

    public String getExaminfoId() {
        return examinfoId;
    }

    public void setExaminfoId(String examinfoId) {
        this.examinfoId = examinfoId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPermitCount() {
        return permitCount;
    }

    public void setPermitCount(int permitCount) {
        this.permitCount = permitCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }
}
