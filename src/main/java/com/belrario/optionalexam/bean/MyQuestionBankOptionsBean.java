/*
 * Holds one option of a question in the user's own bank: its index, its text, and flags for
 * whether it is correct and whether the user chose it. It is Serializable for Intent or Bundle
 * use.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 我的题库中一道题的选项
 */
public class MyQuestionBankOptionsBean implements Serializable {
    private String index;
    private String content;
    /**
     * Both flags default to false when the source does not set them.
     */
    private boolean isCorrect;
    private boolean isUserAnswer;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setIsUserAnswer(boolean isUserAnswer) {
        this.isUserAnswer = isUserAnswer;
    }
}
