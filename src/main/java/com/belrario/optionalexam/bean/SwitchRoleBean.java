/*
 * Describes one role with the same fields as SelectRoleBean.DetaEntity: ids, name, duty names and
 * numbers, two timestamps, public and usable flags held as strings, level, creator and mender
 * data, and a pass flag, plus a selected marker. Unlike DetaEntity it is Serializable rather than
 * Parcelable, and because selected is not transient, it is kept when an instance is serialized. An
 * instance can be built empty and filled through setters, or built in one step through the
 * all-arguments constructor.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;

public class SwitchRoleBean implements Serializable{

    /**
     * id : 0
     * categoryId : 0
     * name : string
     * dutyNames : string
     * dutyNumbers : string
     * createTime : 0
     * updateTime : 0
     * isPublic : string
     * isUsable : string
     * level : 0
     * creatorNumber : string
     * creatorName : string
     * menderNumber : string
     * menderName : string
     * passFlag : 0
     */

    private int id;
    private int categoryId;
    private String name;
    private String dutyNames;
    private String dutyNumbers;
    /**
     * createTime and updateTime are longs, so they can hold values beyond int range; both stay 0
     * if never set.
     */
    private long createTime;
    private long updateTime;
    private String isPublic;
    private String isUsable;
    private int level;
    private String creatorNumber;
    private String creatorName;
    private String menderNumber;
    private String menderName;
    /**
     * passFlag is an int, not a boolean, so any integer value is stored as-is.
     */
    private int passFlag;
    /**
     * 是否为选择的角色
     */
    private boolean selected;

    /**
     * Leaves numeric fields at 0, strings null and selected false.
     */
    public SwitchRoleBean(){}

    /**
     * Takes the values in field declaration order, with selected last. Several neighbouring
     * parameters share a type, such as dutyNames and dutyNumbers or creatorNumber and creatorName,
     * so swapped arguments still compile and silently land in the wrong field.
     */
    public SwitchRoleBean(int id, int categoryId, String name, String dutyNames, String
            dutyNumbers, long createTime, long updateTime, String isPublic, String isUsable, int
                                  level, String creatorNumber, String creatorName, String
                                  menderNumber, String menderName, int passFlag, boolean selected) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.dutyNames = dutyNames;
        this.dutyNumbers = dutyNumbers;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isPublic = isPublic;
        this.isUsable = isUsable;
        this.level = level;
        this.creatorNumber = creatorNumber;
        this.creatorName = creatorName;
        this.menderNumber = menderNumber;
        this.menderName = menderName;
        this.passFlag = passFlag;
        this.selected = selected;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDutyNames() {
        return dutyNames;
    }

    public void setDutyNames(String dutyNames) {
        this.dutyNames = dutyNames;
    }

    public String getDutyNumbers() {
        return dutyNumbers;
    }

    public void setDutyNumbers(String dutyNumbers) {
        this.dutyNumbers = dutyNumbers;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public int getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only this setter and the full constructor change selected, and no other method here reads
     * it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
