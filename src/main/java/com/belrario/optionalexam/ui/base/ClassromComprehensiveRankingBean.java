/*
 * Pairs a sort type id with its label. Both are fixed by the constructor and exposed only through
 * getters.
 */
package com.belrario.optionalexam.ui.base;

/**
 * 综合排序项：排序类型id和名称
 */
public class ClassromComprehensiveRankingBean {
    private int id;
    private String des;

    public ClassromComprehensiveRankingBean(int id, String des) {
        this.id = id;
        this.des = des;
    }

    public int getId() {
        return id;
    }

    public String getDes() {
        return des;
    }
}
