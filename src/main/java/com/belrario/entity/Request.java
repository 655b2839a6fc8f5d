/*
 * Carries the outcome of one call: the success flag, the error code and message, the payload text
 * in data, and a tag that is set apart from the constructor.
 */
package com.belrario.entity;

/**
 * Reply envelope posted on EventBus; tag tells which call it answers.
 */
public class Request {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String data;
    private String tag;

    /**
     * Needed by RequestList's no-argument constructor and by code that fills the fields through
     * setters.
     */
    public Request() {
    }

    /**
     * Leaves tag null, so callers that match replies by tag must call setTag afterwards.
     */
    public Request(boolean success, String errorCode, String errorMsg, String data) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public boolean isSuccess() {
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Uses the runtime simple class name, so a RequestList prints as RequestList with the same
        // five fields.
        return getClass().getSimpleName() + "{success=" + success + ", errorCode='" + errorCode + "', errorMsg='" + errorMsg
                + "', data='" + data + "', tag='" + tag + "'}";
    }
}
