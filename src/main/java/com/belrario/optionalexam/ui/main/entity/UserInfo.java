/*
 * Mutable record of one worker: id, number, name, department, head picture and token. Each field
 * is a string that stays null until set. The class has only getters and setters, so anything
 * filling it from stored JSON relies on these property names matching the stored keys.
 */
package com.belrario.optionalexam.ui.main.entity;

/**
 * The companion app's user, as it leaves it under ACache "userJson".
 */
public class UserInfo {
    private String workerId;
    private String workerNo;
    private String workerName;
    private String deptName;
    private String headPic;
    private String token;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
