/*
 * Pairs a public success flag with a public error message, both set by the constructor.
 */
package com.belrario.optionalexam.ui.exercises.event;

public class ExerciseSubmitEvent {

    public boolean isSuccess;
    public String errorMsg;

    public ExerciseSubmitEvent(boolean isSuccess, String errorMsg){
        this.isSuccess = isSuccess;
        this.errorMsg = errorMsg;
    }
}
