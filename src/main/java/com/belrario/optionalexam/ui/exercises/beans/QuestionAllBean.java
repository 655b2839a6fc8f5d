/*
 * Flat record of one question: id, title, catalog id, a type code with separate display text,
 * correct answer, analysis, a usability flag, creation and update times, creator and mender number
 * and name, and a role id. It has only the default constructor and matching getter and setter
 * pairs with no checks, so every field is filled by whoever builds it. Until a setter runs, String
 * fields stay null and numeric fields stay 0. Unlike QuestionBean.DataEntity.QuestionEntity, it
 * holds no list of options.
 */
package com.belrario.optionalexam.ui.exercises.beans;

public class QuestionAllBean {

    private int id;
    private String title;
    private int catalogId;
    /**
     * Kept as a String beside typeStr, which holds separate text; nothing here keeps the two in
     * step.
     */
    private String type;
    private String correctAnswer;
    private String analysis;
    /**
     * A String rather than a boolean; no values are checked here.
     */
    private String isUsable;
    /**
     * Raw long with no unit conversion here; it stays 0 until setCreateTime is called.
     */
    private long createTime;
    private long updateTime;
    private String creatorNumber;
    private String creatorName;
    private String menderNumber;
    private String menderName;
    private String typeStr;
    /**
     * Defaults to 0 when never set, as do id and catalogId.
     */
    private int roleId;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreatorNumber(String creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setMenderNumber(String menderNumber) {
        this.menderNumber = menderNumber;
    }

    public void setMenderName(String menderName) {
        this.menderName = menderName;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getType() {
        return type;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getCreatorNumber() {
        return creatorNumber;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getMenderNumber() {
        return menderNumber;
    }

    public String getMenderName() {
        return menderName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
