/*
 * Wraps one private boolean, isClickNextQuestion, which the only constructor sets; its getter and
 * setter read or change it afterwards.
 */
package com.belrario.optionalexam.ui.exercises.event;

public class ExerciseTestDoneEvent {

    private boolean isClickNextQuestion = false;

    public ExerciseTestDoneEvent(boolean isClickNextQuestion) {
        this.isClickNextQuestion = isClickNextQuestion;
    }
    public boolean isClickNextQuestion() {
        return isClickNextQuestion;
    }

    public void setClickNextQuestion(boolean clickNextQuestion) {
        isClickNextQuestion = clickNextQuestion;
    }
}
