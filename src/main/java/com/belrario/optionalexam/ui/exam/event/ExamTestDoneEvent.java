/*
 * Signals that a test step is done. The one boolean it carries tells whether the next-question
 * action caused it.
 */
package com.belrario.optionalexam.ui.exam.event;

public class ExamTestDoneEvent {

    private boolean isClickNextQuestion =false;

    public ExamTestDoneEvent(boolean isClickNextQuestion) {
        this.isClickNextQuestion=isClickNextQuestion;
    }

    public boolean isClickNextQuestion() {
        return isClickNextQuestion;
    }

    public void setClickNextQuestion(boolean clickNextQuestion) {
        isClickNextQuestion = clickNextQuestion;
    }
}
