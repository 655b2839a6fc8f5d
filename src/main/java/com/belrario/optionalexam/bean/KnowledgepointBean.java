/*
 * Describes one knowledge-point node. parentId points to the node above it, and there are creator
 * and editor details plus a section count. The bean has two constructors, an empty one and one
 * that sets only the name, followed by plain getters and setters with no checks. It is
 * Serializable and declares no serialVersionUID. Several field names repeat those in
 * ExamTaskDetailsBean, but roleId is an int and createTime a long here, so copying values between
 * the two needs conversion.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

/**
 * 知识点BEAN
 */

public class KnowledgepointBean implements Serializable{

    private int id; //产品编号
    private String name; //产品名称
    private int parentId; //父节点id
    private String type; //类型
    private String isUsable; //是否可用
    private String creatorNumber; //创建人编号
    private String creatorName; //创建人名称
    private String menderNumber; //修改人编号
    private String menderName; //修改人名称
    /**
     * An int here, whereas ExamTaskDetailsBean stores roleId as a String. Moving a value across
     * requires parsing or formatting it.
     */
    private int roleId; //角色编号
    /**
     * A long, not a formatted string. Any display formatting happens outside this bean.
     */
    private long createTime;//创建时间
    private String creatorTimeS; //创建时间开始
    private String creatorTimeE; //创建时间结束
    /**
     * A String, like the one in ExamTaskDetailsBean, so it must be parsed to be counted.
     */
    private String sectionCount; //章节数

    /**
     * Leaves the ints and createTime at 0 and every String null.
     */
    public KnowledgepointBean(){}

    /**
     * Sets only the name and leaves id and parentId at 0. A bean made this way therefore cannot be
     * told apart by id from a real node whose id is 0.
     */
    public KnowledgepointBean(String name) {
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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public String getCreatorNumber() {
        return creatorNumber;
    }

    public void setCreatorNumber(String creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getMenderNumber() {
        return menderNumber;
    }

    public void setMenderNumber(String menderNumber) {
        this.menderNumber = menderNumber;
    }

    public String getMenderName() {
        return menderName;
    }

    public void setMenderName(String menderName) {
        this.menderName = menderName;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreatorTimeS() {
        return creatorTimeS;
    }

    public void setCreatorTimeS(String creatorTimeS) {
        this.creatorTimeS = creatorTimeS;
    }

    public String getCreatorTimeE() {
        return creatorTimeE;
    }

    public void setCreatorTimeE(String creatorTimeE) {
        this.creatorTimeE = creatorTimeE;
    }

    public String getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(String sectionCount) {
        this.sectionCount = sectionCount;
    }
}
