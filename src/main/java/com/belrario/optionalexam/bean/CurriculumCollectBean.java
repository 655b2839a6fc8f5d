/*
 * Holds one course the user has collected and lets Android pass it between components through a
 * Parcel. writeToParcel writes the three int fields and then the nine String fields. The protected
 * Parcel constructor reads them back in that same order, and CREATOR calls that constructor when
 * the framework rebuilds the object. The write order, the read order and the field list must
 * therefore change together. The getters and setters copy values in and out without any checks,
 * and any String field may be null.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收藏实体类
 */

public class CurriculumCollectBean implements Parcelable{
    private int id;//课程id
    private int categoryId;//课程父id
    private int collectionId;//收藏id
    private String courseName;//课程名字
    /**
     * Kept as a String rather than a boolean, and nothing here checks its value, so callers must
     * compare its text themselves.
     */
    private String isFree;//是否免费
    private String creatorName;//创建人
    private String lecturerName;//讲师名
    private String lecturerNumber;//讲师编号
    private String studyNumber;//研究编号
    private String previewUrl;//预览路径
    private String courseCover;//课程封面
    private String courseType;//类型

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

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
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

    /**
     * Returns 0 because no field holds a file descriptor, so the Parcel needs no special handling
     * for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the whole wire format, since a Parcel stores no field names. If a string
        // were added before courseName here but not in the constructor, the constructor would read
        // courseName's text into isFree, and every later field would shift by one.
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.collectionId);
        // Parcel.writeString accepts null and readString gives null back, so unset strings survive
        // the round trip.
        dest.writeString(this.courseName);
        dest.writeString(this.isFree);
        dest.writeString(this.creatorName);
        dest.writeString(this.lecturerName);
        dest.writeString(this.lecturerNumber);
        dest.writeString(this.studyNumber);
        dest.writeString(this.previewUrl);
        dest.writeString(this.courseCover);
        dest.writeString(this.courseType);
    }

    /**
     * Leaves the ints at 0 and the strings null, so a bean built this way must be filled through
     * the setters.
     */
    public CurriculumCollectBean() {
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Because it is protected, outside code
     * reaches it only through CREATOR.
     */
    protected CurriculumCollectBean(Parcel in) {
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.collectionId = in.readInt();
        this.courseName = in.readString();
        this.isFree = in.readString();
        this.creatorName = in.readString();
        this.lecturerName = in.readString();
        this.lecturerNumber = in.readString();
        this.studyNumber = in.readString();
        this.previewUrl = in.readString();
        this.courseCover = in.readString();
        this.courseType = in.readString();
    }

    /**
     * The Parcelable framework looks up this static field to rebuild objects. newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<CurriculumCollectBean> CREATOR = new Parcelable.Creator<CurriculumCollectBean>() {
        @Override
        public CurriculumCollectBean createFromParcel(Parcel source) {
            return new CurriculumCollectBean(source);
        }

        @Override
        public CurriculumCollectBean[] newArray(int size) {
            return new CurriculumCollectBean[size];
        }
    };
}
