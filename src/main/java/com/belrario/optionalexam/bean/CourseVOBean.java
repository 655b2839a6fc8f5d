/*
 * Holds a detailed course record of thirty-six String fields and two int fields, each with a plain
 * getter and setter, and makes it Parcelable. It can be passed on its own or nested inside
 * ClassificationBean. writeToParcel emits all thirty-eight values in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them in that same sequence, so the two must
 * stay in step. No value is validated or computed, so a bean round-trips exactly as its setters
 * left it.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every String field starts as null and both ints as 0 until set, and those defaults are parcelled
 * as they are.
 */
public class CourseVOBean implements Parcelable {

    private String categoryId;
    private String categoryName;
    private String chapterName;
    private String chapterText;
    private String chapterVideoUrl;
    private String courseAbstract;
    private String courseContent;
    private String courseCover;
    private String courseName;
    private String courseType;
    private String creatorName;
    private String creatorNumber;
    private String deptNames;
    private String deptVisible;
    private String dutyNames;
    private String dutyVisible;
    private String empNumber;
    private String endDate;
    /**
     * One of only two int fields; unlike the strings it cannot be null, so an unset id comes back
     * as 0.
     */
    private int id;
    /**
     * isFabulous, isFree and isTotallyPublic are Strings, not booleans, so any text, including
     * null, is stored and parcelled unchanged.
     */
    private String isFabulous;
    private String isFree;
    private String isTotallyPublic;
    private String keyword;
    /**
     * labelIds is a single String, not a list, and nothing here splits or checks it.
     */
    private String labelIds;
    private String labelName;
    private String lecturerName;
    private String lecturerNumber;
    private String menderName;
    private String menderNumber;
    private String orderType;
    private String previewUrl;
    private String releaseDeptName;
    private String releaseName;
    private String releaseNumber;
    /**
     * releaseTimeStr, startDate and endDate are kept as raw Strings with no parsing or date
     * checks, so a malformed value is passed along unchanged.
     */
    private String releaseTimeStr;
    private String startDate;
    private String status;
    /**
     * The second int field and the last value in the Parcel; it is written and read with the int
     * calls, not the String ones.
     */
    private int studyNumber;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterText() {
        return chapterText;
    }

    public void setChapterText(String chapterText) {
        this.chapterText = chapterText;
    }

    public String getChapterVideoUrl() {
        return chapterVideoUrl;
    }

    public void setChapterVideoUrl(String chapterVideoUrl) {
        this.chapterVideoUrl = chapterVideoUrl;
    }

    public String getCourseAbstract() {
        return courseAbstract;
    }

    public void setCourseAbstract(String courseAbstract) {
        this.courseAbstract = courseAbstract;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorNumber() {
        return creatorNumber;
    }

    public void setCreatorNumber(String creatorNumber) {
        this.creatorNumber = creatorNumber;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }

    public String getDeptVisible() {
        return deptVisible;
    }

    public void setDeptVisible(String deptVisible) {
        this.deptVisible = deptVisible;
    }

    public String getDutyNames() {
        return dutyNames;
    }

    public void setDutyNames(String dutyNames) {
        this.dutyNames = dutyNames;
    }

    public String getDutyVisible() {
        return dutyVisible;
    }

    public void setDutyVisible(String dutyVisible) {
        this.dutyVisible = dutyVisible;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsFabulous() {
        return isFabulous;
    }

    public void setIsFabulous(String isFabulous) {
        this.isFabulous = isFabulous;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsTotallyPublic() {
        return isTotallyPublic;
    }

    public void setIsTotallyPublic(String isTotallyPublic) {
        this.isTotallyPublic = isTotallyPublic;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerNumber() {
        return lecturerNumber;
    }

    public void setLecturerNumber(String lecturerNumber) {
        this.lecturerNumber = lecturerNumber;
    }

    public String getMenderName() {
        return menderName;
    }

    public void setMenderName(String menderName) {
        this.menderName = menderName;
    }

    public String getMenderNumber() {
        return menderNumber;
    }

    public void setMenderNumber(String menderNumber) {
        this.menderNumber = menderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getReleaseDeptName() {
        return releaseDeptName;
    }

    public void setReleaseDeptName(String releaseDeptName) {
        this.releaseDeptName = releaseDeptName;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleaseNumber() {
        return releaseNumber;
    }

    public void setReleaseNumber(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    public String getReleaseTimeStr() {
        return releaseTimeStr;
    }

    public void setReleaseTimeStr(String releaseTimeStr) {
        this.releaseTimeStr = releaseTimeStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    /**
     * Accepts any int, including negative values; nothing here limits the range.
     */
    public void setStudyNumber(int studyNumber) {
        this.studyNumber = studyNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so every unset String field travels as null and is read back
        // as null.
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.chapterName);
        dest.writeString(this.chapterText);
        dest.writeString(this.chapterVideoUrl);
        dest.writeString(this.courseAbstract);
        dest.writeString(this.courseContent);
        dest.writeString(this.courseCover);
        dest.writeString(this.courseName);
        dest.writeString(this.courseType);
        dest.writeString(this.creatorName);
        dest.writeString(this.creatorNumber);
        dest.writeString(this.deptNames);
        dest.writeString(this.deptVisible);
        dest.writeString(this.dutyNames);
        dest.writeString(this.dutyVisible);
        dest.writeString(this.empNumber);
        dest.writeString(this.endDate);
        // Worked position: id is the nineteenth value, after the eighteen strings from categoryId
        // to endDate, so readInt must also sit at the nineteenth spot in the constructor.
        dest.writeInt(this.id);
        dest.writeString(this.isFabulous);
        dest.writeString(this.isFree);
        dest.writeString(this.isTotallyPublic);
        dest.writeString(this.keyword);
        dest.writeString(this.labelIds);
        dest.writeString(this.labelName);
        dest.writeString(this.lecturerName);
        dest.writeString(this.lecturerNumber);
        dest.writeString(this.menderName);
        dest.writeString(this.menderNumber);
        dest.writeString(this.orderType);
        dest.writeString(this.previewUrl);
        dest.writeString(this.releaseDeptName);
        dest.writeString(this.releaseName);
        dest.writeString(this.releaseNumber);
        dest.writeString(this.releaseTimeStr);
        dest.writeString(this.startDate);
        dest.writeString(this.status);
        // studyNumber is the thirty-eighth and final value; a new field appended after it needs
        // only a matching read appended after the last readInt.
        dest.writeInt(this.studyNumber);
    }

    /**
     * Used by callers that build the bean field by field through setters.
     */
    public CourseVOBean() {
    }

    /**
     * Reads the thirty-eight values in the order writeToParcel wrote them. Each readString or
     * readInt consumes the next value, so one missing or extra call shifts every following field
     * onto the wrong data.
     */
    protected CourseVOBean(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.chapterName = in.readString();
        this.chapterText = in.readString();
        this.chapterVideoUrl = in.readString();
        this.courseAbstract = in.readString();
        this.courseContent = in.readString();
        this.courseCover = in.readString();
        this.courseName = in.readString();
        this.courseType = in.readString();
        this.creatorName = in.readString();
        this.creatorNumber = in.readString();
        this.deptNames = in.readString();
        this.deptVisible = in.readString();
        this.dutyNames = in.readString();
        this.dutyVisible = in.readString();
        this.empNumber = in.readString();
        this.endDate = in.readString();
        // Matches the writeInt for id at position nineteen.
        this.id = in.readInt();
        this.isFabulous = in.readString();
        this.isFree = in.readString();
        this.isTotallyPublic = in.readString();
        this.keyword = in.readString();
        this.labelIds = in.readString();
        this.labelName = in.readString();
        this.lecturerName = in.readString();
        this.lecturerNumber = in.readString();
        this.menderName = in.readString();
        this.menderNumber = in.readString();
        this.orderType = in.readString();
        this.previewUrl = in.readString();
        this.releaseDeptName = in.readString();
        this.releaseName = in.readString();
        this.releaseNumber = in.readString();
        this.releaseTimeStr = in.readString();
        this.startDate = in.readString();
        this.status = in.readString();
        // Last read, matching the final writeInt for studyNumber.
        this.studyNumber = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR, including when
     * ClassificationBean's readParcelable loads this class, so the field must keep this name and
     * stay static.
     */
    public static final Creator<CourseVOBean> CREATOR = new Creator<CourseVOBean>() {
        @Override
        public CourseVOBean createFromParcel(Parcel source) {
            return new CourseVOBean(source);
        }

        @Override
        public CourseVOBean[] newArray(int size) {
            return new CourseVOBean[size];
        }
    };
}
