/*
 * Plain bean for a reply. success and the two error fields say whether the call worked, data holds
 * the payload as text for the caller to parse, and totalPage serves paged lists. Fields that are
 * never set stay false, null or 0.
 */
package com.belrario.entity;

/**
 * Reply envelope of every mainremote call. data keeps the JSON text of the payload.
 */
public class HttpRes {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String data;
    private int totalPage;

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

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
