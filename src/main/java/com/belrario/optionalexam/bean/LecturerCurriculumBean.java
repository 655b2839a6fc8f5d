/*
 * Bundles a LecturerBean, a SysDept value, a list of CourseVOBean entries and a flag string so the
 * group can travel through an Android Parcel, for example inside an Intent or Bundle.
 * writeToParcel flattens the four fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. The CREATOR objects are what the platform calls to run that
 * constructor. The nested LecturerBean uses the same scheme for its own 29 fields, and the outer
 * class writes it as a nested Parcelable. Apart from the parcel code, both classes are plain
 * holders with pass-through getters and setters.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The parcel format depends only on write order: nothing in the parcel names the fields, so
 * writeToParcel and the Parcel constructor must list the same fields in the same sequence, or
 * every later value lands in the wrong field.
 */
public class LecturerCurriculumBean implements Parcelable {
    /**
     * Declared first but written last; its place in the parcel comes from writeToParcel, not from
     * the order of declaration.
     */
    private String lectureFlag;
    private LecturerBean lecturer;
    private SysDept sysDept;
    /**
     * May be null; writeTypedList writes a null list as a marker, and it is read back as null
     * rather than as an empty list.
     */
    private List<CourseVOBean> courseVO;

    public String getLectureFlag() {
        return lectureFlag;
    }

    public void setLectureFlag(String lectureFlag) {
        this.lectureFlag = lectureFlag;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }

    public void setLecturer(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }

    public SysDept getSysDept() {
        return sysDept;
    }

    public void setSysDept(SysDept sysDept) {
        this.sysDept = sysDept;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean and are
     * what the next writeToParcel sends.
     */
    public List<CourseVOBean> getCourseVO() {
        return courseVO;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here.
     */
    public void setCourseVO(List<CourseVOBean> courseVO) {
        this.courseVO = courseVO;
    }

    /**
     * Returns 0, meaning the written contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes lecturer, sysDept, courseVO and then lectureFlag, and the Parcel constructor below
     * reads in exactly this order. A new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object; a null lecturer is written as a
        // null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.lecturer, flags);
        dest.writeParcelable(this.sysDept, flags);
        // Only the list elements are written, not their class names, so the reader must supply
        // CourseVOBean.CREATOR to rebuild them.
        dest.writeTypedList(this.courseVO);
        dest.writeString(this.lectureFlag);
    }

    /**
     * Builds an instance in code, to be filled through the setters; every field starts as null.
     */
    public LecturerCurriculumBean() {
    }

    /**
     * Rebuilds an instance from a parcel that writeToParcel produced; reading a parcel with any
     * other layout gives wrong values or fails.
     */
    protected LecturerCurriculumBean(Parcel in) {
        // The class loader resolves the class name that writeParcelable stored ahead of the
        // object.
        this.lecturer = in.readParcelable(LecturerBean.class.getClassLoader());
        this.sysDept = in.readParcelable(SysDept.class.getClassLoader());
        // Builds a new ArrayList by calling CourseVOBean.CREATOR for each entry, or returns null
        // when the writer sent a null list.
        this.courseVO = in.createTypedArrayList(CourseVOBean.CREATOR);
        this.lectureFlag = in.readString();
    }

    /**
     * The platform uses this entry point to recreate instances; createFromParcel delegates to the
     * protected constructor, so unparceling goes through the same read order.
     */
    public static final Creator<LecturerCurriculumBean> CREATOR = new Creator<LecturerCurriculumBean>() {
        @Override
        public LecturerCurriculumBean createFromParcel(Parcel source) {
            return new LecturerCurriculumBean(source);
        }

        // Lets the platform allocate typed arrays, for instance when an array of these beans is
        // read from a parcel; every slot starts as null.
        @Override
        public LecturerCurriculumBean[] newArray(int size) {
            return new LecturerCurriculumBean[size];
        }
    };

    /**
     * Flat record of 29 fields, almost all text. Values such as isValid, sex, status and
     * createtime are plain strings that are not parsed or checked here. It implements Parcelable
     * itself so that the outer class can embed it with writeParcelable.
     */
    public static class LecturerBean implements Parcelable {
        private String card;
        private String cradeDeptId;
        private String cradeType;
        private String createtime;
        private String deptName;
        private String deptNumber;
        private String dutyNumber;
        private String email;
        private String empName;
        private String empNo;
        private String empNumber;
        private String headPic;
        /**
         * The only primitive field: it cannot be null and reads as 0 until set.
         */
        private int id;
        private String idPath;
        private String isValid;
        private String isspan;
        private String loginStatus;
        private String manageDeptId;
        private String manageNumber;
        private String msn;
        private String nameOnechar;
        private String namePath;
        private String phone;
        private String rightType;
        private String sex;
        private String shortno;
        private String status;
        private String tel;
        private String updatetime;

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getCradeDeptId() {
            return cradeDeptId;
        }

        public void setCradeDeptId(String cradeDeptId) {
            this.cradeDeptId = cradeDeptId;
        }

        public String getCradeType() {
            return cradeType;
        }

        public void setCradeType(String cradeType) {
            this.cradeType = cradeType;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptNumber() {
            return deptNumber;
        }

        public void setDeptNumber(String deptNumber) {
            this.deptNumber = deptNumber;
        }

        public String getDutyNumber() {
            return dutyNumber;
        }

        public void setDutyNumber(String dutyNumber) {
            this.dutyNumber = dutyNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getEmpNo() {
            return empNo;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdPath() {
            return idPath;
        }

        public void setIdPath(String idPath) {
            this.idPath = idPath;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getIsspan() {
            return isspan;
        }

        public void setIsspan(String isspan) {
            this.isspan = isspan;
        }

        public String getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(String loginStatus) {
            this.loginStatus = loginStatus;
        }

        public String getManageDeptId() {
            return manageDeptId;
        }

        public void setManageDeptId(String manageDeptId) {
            this.manageDeptId = manageDeptId;
        }

        public String getManageNumber() {
            return manageNumber;
        }

        public void setManageNumber(String manageNumber) {
            this.manageNumber = manageNumber;
        }

        public String getMsn() {
            return msn;
        }

        public void setMsn(String msn) {
            this.msn = msn;
        }

        public String getNameOnechar() {
            return nameOnechar;
        }

        public void setNameOnechar(String nameOnechar) {
            this.nameOnechar = nameOnechar;
        }

        public String getNamePath() {
            return namePath;
        }

        public void setNamePath(String namePath) {
            this.namePath = namePath;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRightType() {
            return rightType;
        }

        public void setRightType(String rightType) {
            this.rightType = rightType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getShortno() {
            return shortno;
        }

        public void setShortno(String shortno) {
            this.shortno = shortno;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in declaration order: twelve strings, then id as an int, then sixteen
         * more strings. The constructor below must keep this sequence; swapping two lines here
         * without swapping them there moves values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.card);
            dest.writeString(this.cradeDeptId);
            dest.writeString(this.cradeType);
            dest.writeString(this.createtime);
            dest.writeString(this.deptName);
            dest.writeString(this.deptNumber);
            dest.writeString(this.dutyNumber);
            dest.writeString(this.email);
            dest.writeString(this.empName);
            dest.writeString(this.empNo);
            dest.writeString(this.empNumber);
            dest.writeString(this.headPic);
            // id is the one int in the sequence; reading it with readString, or reading a string
            // with readInt, would shift everything after it.
            dest.writeInt(this.id);
            dest.writeString(this.idPath);
            dest.writeString(this.isValid);
            dest.writeString(this.isspan);
            dest.writeString(this.loginStatus);
            dest.writeString(this.manageDeptId);
            dest.writeString(this.manageNumber);
            dest.writeString(this.msn);
            dest.writeString(this.nameOnechar);
            dest.writeString(this.namePath);
            dest.writeString(this.phone);
            dest.writeString(this.rightType);
            dest.writeString(this.sex);
            dest.writeString(this.shortno);
            dest.writeString(this.status);
            dest.writeString(this.tel);
            dest.writeString(this.updatetime);
        }

        public LecturerBean() {
        }

        /**
         * Mirrors writeToParcel, reading each value from the same position it was written to.
         */
        protected LecturerBean(Parcel in) {
            this.card = in.readString();
            this.cradeDeptId = in.readString();
            this.cradeType = in.readString();
            this.createtime = in.readString();
            this.deptName = in.readString();
            this.deptNumber = in.readString();
            this.dutyNumber = in.readString();
            this.email = in.readString();
            this.empName = in.readString();
            this.empNo = in.readString();
            this.empNumber = in.readString();
            this.headPic = in.readString();
            // Must stay readInt at exactly this position to match the writeInt for id.
            this.id = in.readInt();
            this.idPath = in.readString();
            this.isValid = in.readString();
            this.isspan = in.readString();
            this.loginStatus = in.readString();
            this.manageDeptId = in.readString();
            this.manageNumber = in.readString();
            this.msn = in.readString();
            this.nameOnechar = in.readString();
            this.namePath = in.readString();
            this.phone = in.readString();
            this.rightType = in.readString();
            this.sex = in.readString();
            this.shortno = in.readString();
            this.status = in.readString();
            this.tel = in.readString();
            this.updatetime = in.readString();
        }

        /**
         * readParcelable in the outer constructor finds this CREATOR by reflection on the class
         * and calls createFromParcel.
         */
        public static final Creator<LecturerBean> CREATOR = new Creator<LecturerBean>() {
            @Override
            public LecturerBean createFromParcel(Parcel source) {
                return new LecturerBean(source);
            }

            @Override
            public LecturerBean[] newArray(int size) {
                return new LecturerBean[size];
            }
        };
    }
}
