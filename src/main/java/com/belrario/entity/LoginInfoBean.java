/*
 * Plain bean of the signed-in user's profile: employee, duty, department, role, picture and ids,
 * plus the session token. Every field is a String with a matching getter and setter and is null
 * until set, so readers must handle missing values.
 */
package com.belrario.entity;

/**
 * The user's details from 50010, kept by UserInfoUtils.
 */
public class LoginInfoBean {
    private String empNumber;
    private String empName;
    /**
     * Held apart from empNumber; each has its own getter and setter, so code reading one never
     * sees a value written to the other.
     */
    private String empNo;
    private String dutyNumber;
    private String dutyName;
    private String deptNumber;
    private String deptName;
    private String headPic;
    /**
     * The role and its id are separate fields, and nothing here keeps them in step, so a change to
     * one needs the matching change to the other.
     */
    private String defaultRole;
    private String defaultRoleId;
    private String workerId;
    private String trainCityId;
    /**
     * Lives in the same object as the profile fields, so replacing this bean replaces the token
     * too.
     */
    private String token;

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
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

    public String getDefaultRole() {
        return defaultRole;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    public String getDefaultRoleId() {
        return defaultRoleId;
    }

    public void setDefaultRoleId(String defaultRoleId) {
        this.defaultRoleId = defaultRoleId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getTrainCityId() {
        return trainCityId;
    }

    public void setTrainCityId(String trainCityId) {
        this.trainCityId = trainCityId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
