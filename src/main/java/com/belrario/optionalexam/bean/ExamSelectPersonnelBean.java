/*
 * Holds one page of people that can be chosen for a simulated exam: a page count plus a list of
 * DataEntity rows. Both the outer class and the nested class are Serializable, so the whole page,
 * list included, can be serialized. The nested class is static, so each row stands alone without a
 * reference to the page object. All members are plain getters and setters with no checks.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 人事模拟考试选择人员
 */

public class ExamSelectPersonnelBean implements Serializable {

    /**
     * Nothing here ties this count to the size of data; the two are set separately.
     */
    private int pageCount;
    /**
     * Stays null until setData is called. getData returns this same list, so edits made through it
     * change the bean.
     */
    private List<DataEntity> data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Must be Serializable itself; otherwise serializing the outer bean fails when it reaches the
     * list elements.
     */
    public static class DataEntity implements Serializable{

        private String workerId;
        private String deptName;
        private String empNumber;
        private String empNo;
        private String headPic;
        private String dutyNumber;
        private String dutyName;
        private String deptNumber;
        private String empName;

        /**
         * No code here fills this from empName. A caller must set it before the rows can be sorted
         * or grouped by letter.
         */
        private String sortLetters;  //显示数据拼音的首字母

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setDutyNumber(String dutyNumber) {
            this.dutyNumber = dutyNumber;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public void setDeptNumber(String deptNumber) {
            this.deptNumber = deptNumber;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getEmpName() {
            return empName;
        }

        public String getDutyNumber() {
            return dutyNumber;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getDutyName() {
            return dutyName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getWorkerId() {
            return workerId;
        }

        public String getDeptNumber() {
            return deptNumber;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
