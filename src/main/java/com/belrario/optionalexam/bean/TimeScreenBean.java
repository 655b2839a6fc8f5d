/*
 * Models a time filter as groups of options. Each TimeScreenBean is one group with a type, a
 * description, a selected flag and its list of TimeListEntity choices. Each entity holds a value,
 * display text, a selected flag and an rid. Both are plain Serializable holders, so any selection
 * logic, such as clearing other flags when one option is picked, must live in the code that calls
 * the setters.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;
import java.util.List;

public class TimeScreenBean implements Serializable {
    private String timeType;
    private String describe;
    private boolean isSelected;
    private List<TimeListEntity> timeList;

    public TimeScreenBean() {
    }

    /**
     * The list is stored by reference, not copied, so entries added to it afterwards appear in
     * getTimeList.
     */
    public TimeScreenBean(String timeType, String describe, boolean isSelected, List<TimeListEntity> timeList) {
        this.timeType = timeType;
        this.describe = describe;
        this.timeList = timeList;
        this.isSelected = isSelected;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<TimeListEntity> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeListEntity> timeList) {
        this.timeList = timeList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Static nested class, so entries can be built with new TimeScreenBean.TimeListEntity(...)
     * without an enclosing group instance.
     */
    public static class TimeListEntity implements Serializable {
        private String rid;
        private String timeValue;
        private String content;
        private boolean isSelected;

        public TimeListEntity() {
        }

        /**
         * Leaves rid null; callers that need it must call setRid after construction.
         */
        public TimeListEntity(String timeValue, String content, boolean isSelected) {
            this.timeValue = timeValue;
            this.content = content;
            this.isSelected = isSelected;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getTimeValue() {
            return timeValue;
        }

        public void setTimeValue(String timeValue) {
            this.timeValue = timeValue;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
