/*
 * Holds one course entry from a search result as plain string fields and passes it between Android
 * components as a Parcelable. Setters or the parcel constructor fill the ten fields. writeToParcel
 * and SearchClassromBean(Parcel) form a pair that must list the same fields in the same order,
 * because a Parcel stores values only by position and carries no field names. CREATOR is the entry
 * point the platform uses to rebuild single instances and arrays from a parcel.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchClassromBean implements Parcelable {

    /**
     * courseCover : string
     * courseName : string
     * courseType : string
     * id : string
     * labelName : string
     * lecturerName : string
     * studyNumber : string
     */

    private String courseCover;
    private String courseName;
    private String courseType;
    private String id;
    private String labelName;
    private String lecturerName;
    private String studyNumber;
    /**
     * previewUrl : string
     * isFree : string
     * keyword : string
     */

    private String previewUrl;
    /**
     * Kept as a string like every other field here, so whatever value the setter or parcel
     * supplies is stored as-is, with no parsing into a boolean.
     */
    private String isFree;
    private String keyword;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(String studyNumber) {
        this.studyNumber = studyNumber;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Writes all ten fields as strings in declaration order. A null field is written as a null
     * string and read back as null, so no null checks are needed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseCover);
        dest.writeString(this.courseName);
        dest.writeString(this.courseType);
        dest.writeString(this.id);
        dest.writeString(this.labelName);
        dest.writeString(this.lecturerName);
        dest.writeString(this.studyNumber);
        dest.writeString(this.previewUrl);
        dest.writeString(this.isFree);
        dest.writeString(this.keyword);
    }

    /**
     * Leaves every field null until a setter fills it.
     */
    public SearchClassromBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side without the other moves every later value into the wrong
     * field.
     */
    protected SearchClassromBean(Parcel in) {
        this.courseCover = in.readString();
        this.courseName = in.readString();
        this.courseType = in.readString();
        this.id = in.readString();
        this.labelName = in.readString();
        this.lecturerName = in.readString();
        this.studyNumber = in.readString();
        this.previewUrl = in.readString();
        this.isFree = in.readString();
        this.keyword = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel hands off to the parcel constructor,
     * and newArray lets the platform allocate a typed array of the given size with null slots.
     */
    public static final Parcelable.Creator<SearchClassromBean> CREATOR = new Parcelable
            .Creator<SearchClassromBean>() {
        @Override
        public SearchClassromBean createFromParcel(Parcel source) {
            return new SearchClassromBean(source);
        }

        @Override
        public SearchClassromBean[] newArray(int size) {
            return new SearchClassromBean[size];
        }
    };
}
