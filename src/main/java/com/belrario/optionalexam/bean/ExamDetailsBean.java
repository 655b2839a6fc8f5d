/*
 * Holds the details of an exam task the user launched: the task name, its create, start and end
 * times, two head counts, and a list with one result per examinee. It has only plain fields with
 * getters and setters for a JSON mapper to fill and a screen to read. No method checks that the
 * counts agree with each other or with the list.
 */
package com.belrario.optionalexam.bean;

import java.util.List;

/**
 * 我发起的考试任务详情：任务信息及每位考试人员的成绩
 */
public class ExamDetailsBean {
    private String taskName;
    /**
     * Times are kept as the strings received; nothing here parses or formats them.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    /**
     * An int missing from the source stays 0, so an absent count reads the same as a real zero.
     */
    private int examNum;
    /**
     * Nothing ties this value to examNum or to the size of examList.
     */
    private int examPassNum;
    /**
     * Null, not empty, when the list is missing from the source.
     */
    private List<ExamListEntity> examList;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExamNum() {
        return examNum;
    }

    public void setExamNum(int examNum) {
        this.examNum = examNum;
    }

    public int getExamPassNum() {
        return examPassNum;
    }

    public void setExamPassNum(int examPassNum) {
        this.examPassNum = examPassNum;
    }

    public List<ExamListEntity> getExamList() {
        return examList;
    }

    public void setExamList(List<ExamListEntity> examList) {
        this.examList = examList;
    }

    /**
     * 一位考试人员的成绩
     */
    public static class ExamListEntity {
        /**
         * String fields here are null when missing and are kept exactly as received.
         */
        private String empName;
        private String dutyName;
        /**
         * 最高分
         */
        private double score;
        /**
         * usedCount and permitCount are plain ints as received; this class neither compares them
         * nor enforces any limit.
         */
        private int usedCount;
        private int permitCount;
        /**
         * 1 已通过
         */
        private int examStatus;

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDutyName() {
            return dutyName;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        public int getPermitCount() {
            return permitCount;
        }

        public void setPermitCount(int permitCount) {
            this.permitCount = permitCount;
        }

        /**
         * Returns the status as received; only the documented value 1 has a meaning, and no other
         * value is interpreted here.
         */
        public int getExamStatus() {
            return examStatus;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }
    }
}
