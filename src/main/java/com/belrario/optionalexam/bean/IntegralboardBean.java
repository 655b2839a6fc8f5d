/*
 * Holds a leaderboard reply: the current user's own entry and the ranked list, both of the same
 * DataEntity shape.
 */
package com.belrario.optionalexam.bean;

import java.util.List;

/**
 * 排行榜（积分榜、答题榜）
 */
public class IntegralboardBean {
    private DataEntity currUser;//当前用户的成绩
    /**
     * Null, not empty, when the list is missing from the source.
     */
    private List<DataEntity> data;//榜单

    public DataEntity getCurrUser() {
        return currUser;
    }

    public void setCurrUser(DataEntity currUser) {
        this.currUser = currUser;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One row of the board, used both for the list and for the current user.
     */
    public static class DataEntity {
        private String empNumber;//员工编号
        private String empName;//姓名
        private String deptName;//部门
        private String headPic;//头像路径
        /**
         * Unlike the two counters below, this double cannot be null and reads 0 when absent.
         */
        private double sumScore;//累计积分
        /**
         * Integer rather than int, so these counts are null when absent, and unboxing a null one
         * into an int throws NullPointerException.
         */
        private Integer total;//累积答题数
        private Integer dayTotal;//今日答题数
        /**
         * Kept as text exactly as received; it is never treated as a number here.
         */
        private String beatNum;//击败用户百分比

        public String getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public double getSumScore() {
            return sumScore;
        }

        public void setSumScore(double sumScore) {
            this.sumScore = sumScore;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getDayTotal() {
            return dayTotal;
        }

        public void setDayTotal(Integer dayTotal) {
            this.dayTotal = dayTotal;
        }

        public String getBeatNum() {
            return beatNum;
        }

        public void setBeatNum(String beatNum) {
            this.beatNum = beatNum;
        }
    }
}
