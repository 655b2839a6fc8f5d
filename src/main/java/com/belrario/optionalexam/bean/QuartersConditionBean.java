/*
 * Holds one selectable duty entry: its number, its name and a selected flag that is toggled
 * through setIsSelected. It can be passed by Java serialization.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 选岗位
 */
public class QuartersConditionBean implements Serializable {
    //岗位编号
    private String dutyNumber;
    //岗位名称
    private String dutyName;
    /**
     * Starts false with the no-argument constructor; the three-argument constructor sets it
     * directly.
     */
    private boolean isSelected;

    public QuartersConditionBean() {
    }

    public QuartersConditionBean(String dutyNumber, String dutyName, boolean isSelected) {
        this.dutyNumber = dutyNumber;
        this.dutyName = dutyName;
        this.isSelected = isSelected;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
