/*
 * Carries no data, so only its type signals that exam time is over.
 */
package com.belrario.optionalexam.ui.exam.event;

public class ExamTimeOverEvent {

    public ExamTimeOverEvent() {


    }

}
