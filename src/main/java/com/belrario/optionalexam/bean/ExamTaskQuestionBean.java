/*
 * Holds one content row of an exam task, with three ids used for the system bank and one for the
 * user's own bank.
 */
package com.belrario.optionalexam.bean;

/**
 * 考试任务的一条考试内容：系统题库(type 1)为角色、考试维度、章节，我的题库(type 2)为题库ID
 */
public class ExamTaskQuestionBean {
    private int roleId;
    private int wdId;
    private int catalogId;
    private int questionId;
    /**
     * type is text, so it must be compared with the strings 1 and 2, not with numbers. The ids
     * that the row's type does not use stay 0 when absent.
     */
    private String type;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getWdId() {
        return wdId;
    }

    public void setWdId(int wdId) {
        this.wdId = wdId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
