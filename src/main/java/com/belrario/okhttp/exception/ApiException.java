/*
 * An exception that carries the original failure as its cause, a code from ExceptionHandle and a
 * user-facing message. The message stays null until setDisplayMessage is called; ExceptionHandle
 * sets it on every instance it builds.
 */
package com.belrario.okhttp.exception;

/**
 * A failed request with the message shown to the user.
 */
public class ApiException extends Exception {
    private int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
