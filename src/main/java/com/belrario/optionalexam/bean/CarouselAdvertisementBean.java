/*
 * Holds one record of twenty-one String fields and an int id, each with a plain getter and setter,
 * and lets it be passed between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence, so the two lists form one contract. No field is checked or derived, so
 * whatever a setter stores is exactly what gets parcelled.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every String field starts as null, and id starts as 0, until a setter or the Parcel constructor
 * fills it; getters return those defaults unchanged.
 */
public class CarouselAdvertisementBean implements Parcelable {

    private String categoryId;
    private String courseAbstract;
    private String courseCover;
    private String courseType;
    private String createTime;
    private String courseName;
    private String creatorName;
    private String creatorNumber;
    private String deptVisible;
    private String dutyVisible;
    /**
     * The only non-String field: it is written with writeInt and read with readInt, so it can
     * never be null and comes back as 0 when never set.
     */
    private int id;
    private String isFree;
    private String lecturerName;
    private String lecturerNumber;
    private String menderName;
    private String menderNumber;
    private String releaseName;
    private String releaseNumber;
    private String releaseTime;
    private String status;
    private String updateTime;
    private String previewUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCourseAbstract() {
        return courseAbstract;
    }

    public void setCourseAbstract(String courseAbstract) {
        this.courseAbstract = courseAbstract;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public String getDeptVisible() {
        return deptVisible;
    }

    public void setDeptVisible(String deptVisible) {
        this.deptVisible = deptVisible;
    }

    public String getDutyVisible() {
        return dutyVisible;
    }

    public void setDutyVisible(String dutyVisible) {
        this.dutyVisible = dutyVisible;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * isFree is kept as a String rather than a boolean, so whatever text the caller stores, null
     * included, passes through unchanged.
     */
    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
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

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields are written as null and read back as null
        // rather than as empty text.
        dest.writeString(this.categoryId);
        dest.writeString(this.courseAbstract);
        dest.writeString(this.courseCover);
        dest.writeString(this.courseType);
        dest.writeString(this.createTime);
        dest.writeString(this.courseName);
        dest.writeString(this.creatorName);
        dest.writeString(this.creatorNumber);
        dest.writeString(this.deptVisible);
        dest.writeString(this.dutyVisible);
        // id is the eleventh value written, after ten strings, so the constructor must call
        // readInt at that same eleventh spot or every value after it would be misread.
        dest.writeInt(this.id);
        dest.writeString(this.isFree);
        dest.writeString(this.lecturerName);
        dest.writeString(this.lecturerNumber);
        dest.writeString(this.menderName);
        dest.writeString(this.menderNumber);
        dest.writeString(this.releaseName);
        dest.writeString(this.releaseNumber);
        dest.writeString(this.releaseTime);
        dest.writeString(this.status);
        dest.writeString(this.updateTime);
        dest.writeString(this.previewUrl);
    }

    /**
     * Leaves all fields at their defaults, for callers that fill the bean through setters.
     */
    public CarouselAdvertisementBean() {
    }

    /**
     * Rebuilds a bean from a Parcel produced by writeToParcel, reading the same 22 values in the
     * same sequence; being protected, it is reached from outside the package and subclasses only
     * through CREATOR.
     */
    protected CarouselAdvertisementBean(Parcel in) {
        this.categoryId = in.readString();
        this.courseAbstract = in.readString();
        this.courseCover = in.readString();
        this.courseType = in.readString();
        this.createTime = in.readString();
        this.courseName = in.readString();
        this.creatorName = in.readString();
        this.creatorNumber = in.readString();
        this.deptVisible = in.readString();
        this.dutyVisible = in.readString();
        this.id = in.readInt();
        this.isFree = in.readString();
        this.lecturerName = in.readString();
        this.lecturerNumber = in.readString();
        this.menderName = in.readString();
        this.menderNumber = in.readString();
        this.releaseName = in.readString();
        this.releaseNumber = in.readString();
        this.releaseTime = in.readString();
        this.status = in.readString();
        this.updateTime = in.readString();
        this.previewUrl = in.readString();
    }

    /**
     * Android locates this public static field by the name CREATOR when it unparcels a bean, so
     * renaming or removing it breaks reading a bean back out of a Parcel.
     */
    public static final Creator<CarouselAdvertisementBean> CREATOR = new Creator<CarouselAdvertisementBean>() {
        @Override
        public CarouselAdvertisementBean createFromParcel(Parcel source) {
            return new CarouselAdvertisementBean(source);
        }

        @Override
        public CarouselAdvertisementBean[] newArray(int size) {
            return new CarouselAdvertisementBean[size];
        }
    };
}
