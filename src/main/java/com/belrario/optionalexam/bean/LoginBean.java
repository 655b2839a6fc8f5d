/*
 * Holds the login reply: a token and the worker's number, id, name, department name and department
 * number.
 */
package com.belrario.optionalexam.bean;

/**
 * The login reply.
 */
public class LoginBean {
    /**
     * Every field is a String, the ids included, so they are stored and compared as text and are
     * null when missing.
     */
    private String token;
    private String workerNo;
    private String workerId;
    private String name;
    private String deptName;
    private String deptNumber;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }
}
