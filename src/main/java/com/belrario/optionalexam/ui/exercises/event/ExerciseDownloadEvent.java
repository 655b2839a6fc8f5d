/*
 * Wraps one public boolean, isDownloadSuccess, which the constructor sets.
 */
package com.belrario.optionalexam.ui.exercises.event;

public class ExerciseDownloadEvent {

    public boolean isDownloadSuccess;

    public ExerciseDownloadEvent(boolean isDownloadSuccess){
        this.isDownloadSuccess = isDownloadSuccess;
    }
}
