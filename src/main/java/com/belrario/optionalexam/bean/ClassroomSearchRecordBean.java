/*
 * Holds the text of one classroom search record.
 */
package com.belrario.optionalexam.bean;

/**
 * 课堂搜索记录
 */
public class ClassroomSearchRecordBean {
    private String des;

    /**
     * Declaring the one-argument constructor removes Java's default one, so this no-argument form
     * exists for code that creates the bean empty.
     */
    public ClassroomSearchRecordBean() {
    }

    public ClassroomSearchRecordBean(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
