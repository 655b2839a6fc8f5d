/*
 * The constructor sets only the success flag, so errorMsg stays null until assigned directly.
 */
package com.belrario.optionalexam.ui.exercises.event;

public class ExerciseUpdateEvent {

    public boolean isSuccess;
    public String errorMsg;

    public ExerciseUpdateEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }
}
