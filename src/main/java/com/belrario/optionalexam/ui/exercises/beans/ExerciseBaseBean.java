/*
 * Plain bean for a request outcome, filled through its setters. success starts as false, so an
 * outcome that never sets it reads as a failure. The error code is kept as a String, not a number.
 */
package com.belrario.optionalexam.ui.exercises.beans;

/**
 * Outcome of a request, the base of the exam and exercise events: success flag, error code and message.
 */
public class ExerciseBaseBean {
    private boolean success;
    private String errorCode;
    private String errorMsg;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
