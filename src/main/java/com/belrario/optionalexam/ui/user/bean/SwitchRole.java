/*
 * Plain holder that pairs a name string with a list of SelectRoleBean.DetaEntity items; the
 * setters store the given references as they are, and the getters return them.
 */
package com.belrario.optionalexam.ui.user.bean;

import com.belrario.optionalexam.bean.SelectRoleBean;

import java.util.List;

public class SwitchRole {
    private List<SelectRoleBean.DetaEntity> detaEntityList;
    private String name;

    public List<SelectRoleBean.DetaEntity> getDetaEntityList() {
        return detaEntityList;
    }

    public void setDetaEntityList(List<SelectRoleBean.DetaEntity> detaEntityList) {
        this.detaEntityList = detaEntityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
