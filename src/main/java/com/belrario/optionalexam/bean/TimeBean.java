/*
 * Holds one time picked on the wheel, both split into year, month, day, hour and minute strings
 * and joined in strTime. All values are fixed at construction because there are no setters, and
 * only year, month and strTime have getters.
 */
package com.belrario.optionalexam.bean;

/**
 * 滚轮选择的时间
 */
public class TimeBean {
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    /**
     * yyyy/MM/dd HH:mm
     */
    private String strTime;

    public TimeBean(String year, String month, String day, String hour, String minute, String strTime) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.strTime = strTime;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getStrTime() {
        return strTime;
    }
}
