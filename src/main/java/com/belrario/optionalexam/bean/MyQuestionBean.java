/*
 * Holds one exam question together with the user's answer state. The question data arrives through
 * the five-argument constructor or the setters. The selected option positions and the done and
 * done-correct flags are updated as the user answers. Java serialization of this class also
 * requires every MyQuestionBankOptionsBean in questionSelects to be Serializable.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试的题目
 */
public class MyQuestionBean implements Serializable {
    /**
     * 题目id
     */
    private Long id;
    /**
     * 题目类型
     */
    private int questionType;
    /**
     * 题干
     */
    private String question;
    /**
     * 选项列表
     */
    private List<MyQuestionBankOptionsBean> questionSelects;
    /**
     * 答案
     */
    private String answer;
    /**
     * 用户选择的答案在选项列表中的位置的集合
     */
    private List<Integer> UserSelectionPositions = new ArrayList<>();
    /**
     * 本题是否做完
     */
    private boolean isDone;
    /**
     * Kept separately from isDone; nothing in this class keeps the two flags consistent, so
     * callers set both.
     */
    private boolean isDoneCorrect;

    public MyQuestionBean() {
    }

    /**
     * @param id              题目id
     * @param questionType    题目类型
     * @param question        题干
     * @param questionSelects 选项列表
     * @param answer          答案
     */
    public MyQuestionBean(Long id, int questionType, String question, List<MyQuestionBankOptionsBean> questionSelects, String answer) {
        // Leaves isDone and isDoneCorrect false, and leaves the selection list as the empty list
        // created at its declaration.
        this.id = id;
        this.questionType = questionType;
        this.question = question;
        this.questionSelects = questionSelects;
        this.answer = answer;
    }

    /**
     * Returns the live list, so callers can add or remove positions directly. It is non-null
     * unless a caller stored null through the setter.
     */
    public List<Integer> getUserSelectionPositions() {
        return UserSelectionPositions;
    }

    /**
     * Replaces the list reference without copying; the caller's list becomes the one returned
     * afterwards.
     */
    public void setUserSelectionPositions(List<Integer> userSelectionPositions) {
        UserSelectionPositions = userSelectionPositions;
    }

    public boolean isDoneCorrect() {
        return isDoneCorrect;
    }

    public void setIsDoneCorrect(boolean isDoneCorrect) {
        this.isDoneCorrect = isDoneCorrect;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<MyQuestionBankOptionsBean> getQuestionSelects() {
        return questionSelects;
    }

    /**
     * Replaces the options reference without copying; the stored selection positions are not
     * adjusted to match the new options.
     */
    public void setQuestionSelect(List<MyQuestionBankOptionsBean> questionSelects) {
        this.questionSelects = questionSelects;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
