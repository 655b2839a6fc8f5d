/*
 * Flat record of one option with id, key, description, subjectId and orderby, the same fields as
 * QuestionBean's SubOptionsEntity but as a standalone type. Values are stored as given with no
 * checks; int fields default to 0 and Strings to null.
 */
package com.belrario.optionalexam.ui.exercises.beans;

public class SelectionAllBean {

    private int id;
    private String optionKey;
    private String optionDesc;
    private int subjectId;
    private int orderby;

    public void setId(int id) {
        this.id = id;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public int getId() {
        return id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public String getOptionDesc() {
        return optionDesc;
    }

    public int getOrderby() {
        return orderby;
    }
}
