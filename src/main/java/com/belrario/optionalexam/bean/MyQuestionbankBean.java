/*
 * A serializable question-bank entry: an id, a title and the chosen questions in subjectList. Java
 * serialization of this bean also walks the list, so every QuestionSelectionBean element must be
 * serializable too, or writing fails with NotSerializableException.
 */
package com.belrario.optionalexam.bean;

import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的题库
 */
public class MyQuestionbankBean implements Serializable {
    private int id;
    private String title;
    /**
     * Stays null until setSubjectList is called.
     */
    private List<QuestionSelectionBean> subjectList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<QuestionSelectionBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<QuestionSelectionBean> subjectList) {
        this.subjectList = subjectList;
    }
}
