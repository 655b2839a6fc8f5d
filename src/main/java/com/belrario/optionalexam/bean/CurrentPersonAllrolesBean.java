/*
 * Holds one role the current person may choose, as an id and a name. It is Serializable so it can
 * travel in an Intent or Bundle.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 当前人员可选的角色 (50041)
 */
public class CurrentPersonAllrolesBean implements Serializable {

    private int id; //角色编号
    private String name; //角色名称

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
