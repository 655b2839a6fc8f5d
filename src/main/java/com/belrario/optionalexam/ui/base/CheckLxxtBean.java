/*
 * Plain bean that a parser can fill through its setters. Until they are called, pass is false and
 * message is null, so an unset result reads as not passed.
 */
package com.belrario.optionalexam.ui.base;

/**
 * Answer of the check before the exam list (50086): whether the user may go on, and the message when not.
 */
public class CheckLxxtBean {
    private boolean pass;
    private String message;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
