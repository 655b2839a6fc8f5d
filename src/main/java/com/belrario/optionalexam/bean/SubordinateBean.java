/*
 * Holds one employee record as plain properties: number, name, code, duty, department, head
 * picture, worker id, a score, and a default role with a switch flag. It is Serializable, so every
 * non-static field, including the score and the flag, is written when the object goes through Java
 * serialization. The two static constants are not part of that serialized state.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

public class SubordinateBean implements Serializable {

    /**
     * 直属下级
     */
    public final static int DIRECTLYGENUS = 1;
    /**
     * 下级
     */
    public final static int SUBORDINATE = 2;
    private String empNumber;
    private String empName;
    private String empNo;
    private String dutyNumber;
    private String dutyName;
    private String deptNumber;
    private String deptName;
    private String headPic;
    private String workerId;

    /**
     * A double that stays 0.0 until setSynthesScore is called, so an unset score cannot be told
     * apart from a real zero.
     */
    private double synthesScore;

    /**
     * defaultRoleId and defaultRole are separate strings, and setting one does not update the
     * other.
     */
    private String defaultRoleId;
    private String defaultRole;
    /**
     * Starts false on every new instance; only setIsSwitchRole changes it.
     */
    private boolean isSwitchRole = false;

    public SubordinateBean(){}

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getWorkerId() {
        return workerId;
    }

    public double getSynthesScore() {
        return synthesScore;
    }

    public void setSynthesScore(double synthesScore) {
        this.synthesScore = synthesScore;
    }

    public String getDefaultRoleId() {
        return defaultRoleId;
    }

    public void setDefaultRoleId(String defaultRoleId) {
        this.defaultRoleId = defaultRoleId;
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    public boolean isSwitchRole() {
        return isSwitchRole;
    }

    public void setIsSwitchRole(boolean isSwitchRole) {
        this.isSwitchRole = isSwitchRole;
    }
}
