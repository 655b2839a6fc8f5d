/*
 * Collects every setting of one exam task as strings before it is published. Only analyzeFlag has
 * a getter, so the other values leave the object only through its fields. The class is
 * Serializable, so a task being filled in can be put into an Intent or Bundle.
 */
package com.belrario.optionalexam.parameter;

import java.io.Serializable;

/**
 * 发布考试任务的参数；字段名即 50054 的参数名
 */
public class SaveExamTask implements Serializable {
    private String taskName;//任务名称
    private String type;//题库类型:1系统题库,2我的题库
    /**
     * With "1" the task starts at once; with "2" the starttime below gives the start.
     */
    private String ksSet;//考试时间:1立即开始,2自定义时间
    /**
     * Both times are text in yyyy/MM/dd HH:mm, the same form as TimeBean.strTime. Nothing here
     * checks the format or that endtime comes after starttime.
     */
    private String starttime;//开始时间 yyyy/MM/dd HH:mm
    private String endtime;//截止时间 yyyy/MM/dd HH:mm
    private String roleId;//角色ID
    private String wdId;//考试维度ID
    private String zjId;//章节ID
    private String questionId;//题库ID
    /**
     * Stored as one JSON string; nothing here parses it.
     */
    private String taskExaminations;//考试内容(JSON)
    /**
     * Counts, scores and minutes are strings too, for example "60" for a 60-minute exam.
     */
    private String passCount;//连续通过次数
    private String passScore;//合格分数
    private String permitCount;//允许考试次数
    private String examTime;//单次考试时长(分钟)
    private String analyzeFlag;//是否显示解析:1显示,0不显示
    private String empNumber;//发起人
    /**
     * Three comma-separated strings describe the chosen examinees: by staff number, by number and
     * by name.
     */
    private String chooseManNo;//考试人员工号,逗号分隔
    private String chooseManNumber;//考试人员编号,逗号分隔
    private String chooseManName;//考试人员姓名,逗号分隔

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKsSet(String ksSet) {
        this.ksSet = ksSet;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setWdId(String wdId) {
        this.wdId = wdId;
    }

    public void setZjId(String zjId) {
        this.zjId = zjId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTaskExaminations(String taskExaminations) {
        this.taskExaminations = taskExaminations;
    }

    public void setPassCount(String passCount) {
        this.passCount = passCount;
    }

    public void setPassScore(String passScore) {
        this.passScore = passScore;
    }

    public void setPermitCount(String permitCount) {
        this.permitCount = permitCount;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getAnalyzeFlag() {
        return analyzeFlag;
    }

    public void setAnalyzeFlag(String analyzeFlag) {
        this.analyzeFlag = analyzeFlag;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public void setChooseManNo(String chooseManNo) {
        this.chooseManNo = chooseManNo;
    }

    public void setChooseManNumber(String chooseManNumber) {
        this.chooseManNumber = chooseManNumber;
    }

    public void setChooseManName(String chooseManName) {
        this.chooseManName = chooseManName;
    }
}
