/*
 * Plain Serializable bean for one question. Its boxed Long and Integer fields stay null, not 0,
 * when no value is set, so callers must check them before unboxing. The whole object serializes
 * only because its options are Serializable OptionsBean items as well.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One practice question of a chapter (50068). It is kept in the QUESTION table as its JSON text and
 * read back from there.
 */
public class NewQuestionBean implements Serializable {

    private Long id;
    private Integer isUsable;
    private String title;
    //1 单选，2 多选，3 判断
    private String type;
    private String analysis;
    /**
     * A single String even for multiple-choice questions, so several answers have to share this
     * one value.
     */
    private String correctAnswer;
    private List<OptionsBean> options;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(Integer isUsable) {
        this.isUsable = isUsable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }
}
