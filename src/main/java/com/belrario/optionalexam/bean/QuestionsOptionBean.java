/*
 * A simple id and name pair used as one choosable option of an exam task, such as a bank type or a
 * start-time mode. It is Serializable, so it can be put into an Intent or Bundle; the empty
 * constructor leaves id at 0 and name null.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 考试任务的选项（题库类型、开始时间方式等）
 */
public class QuestionsOptionBean implements Serializable {
    private int id;
    private String name;

    public QuestionsOptionBean() {
    }

    public QuestionsOptionBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
