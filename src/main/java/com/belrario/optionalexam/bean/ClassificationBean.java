/*
 * Models a category record that carries its own fields, a list of nested label beans and one
 * nested CourseVOBean, and makes the whole tree Parcelable. writeToParcel writes the eight scalar
 * fields, then the label list through writeTypedList, then the course through writeParcelable. The
 * Parcel constructor reads them back in that same sequence, delegating to CourseLabelsBean.CREATOR
 * for the list and to CourseVOBean's class loader for the nested course. CourseLabelsBean follows
 * the same write-then-read-in-step pattern for its own five fields.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassificationBean implements Parcelable {

    private String categoryName;
    private String createTime;
    private String creatorName;
    private String creatorNumber;
    private int id;
    private String menderName;
    private String menderNumber;
    private String status;
    /**
     * Declared before courseLabels but parcelled after it; only the write and read sequence
     * matters, not the declaration order.
     */
    private CourseVOBean courseVO;
    private List<CourseLabelsBean> courseLabels;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it also change this bean and what
     * it later parcels.
     */
    public List<CourseLabelsBean> getCourseLabels() {
        return courseLabels;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here and
     * in what gets parcelled.
     */
    public void setCourseLabels(List<CourseLabelsBean> courseLabels) {
        this.courseLabels = courseLabels;
    }

    public CourseVOBean getCourseVO() {
        return courseVO;
    }

    public void setCourseVO(CourseVOBean courseVO) {
        this.courseVO = courseVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeString(this.createTime);
        dest.writeString(this.creatorName);
        dest.writeString(this.creatorNumber);
        dest.writeInt(this.id);
        dest.writeString(this.menderName);
        dest.writeString(this.menderNumber);
        dest.writeString(this.status);
        // writeTypedList writes a -1 length for a null list, which createTypedArrayList turns back
        // into null, so an unset list survives a round trip as null rather than as an empty list.
        dest.writeTypedList(this.courseLabels);
        // A null course is written as a null marker and read back as null by readParcelable.
        dest.writeParcelable(this.courseVO, flags);
    }

    public ClassificationBean() {
    }

    protected ClassificationBean(Parcel in) {
        this.categoryName = in.readString();
        this.createTime = in.readString();
        this.creatorName = in.readString();
        this.creatorNumber = in.readString();
        this.id = in.readInt();
        this.menderName = in.readString();
        this.menderNumber = in.readString();
        this.status = in.readString();
        // Must come before readParcelable because courseLabels was written before courseVO.
        this.courseLabels = in.createTypedArrayList(CourseLabelsBean.CREATOR);
        // The class loader lets the Parcel load CourseVOBean from the class name that
        // writeParcelable stored; without a loader able to find that class, unparcelling fails.
        this.courseVO = in.readParcelable(CourseVOBean.class.getClassLoader());
    }

    public static final Creator<ClassificationBean> CREATOR = new Creator<ClassificationBean>() {
        @Override
        public ClassificationBean createFromParcel(Parcel source) {
            return new ClassificationBean(source);
        }

        @Override
        public ClassificationBean[] newArray(int size) {
            return new ClassificationBean[size];
        }
    };

    /**
     * A label entry nested in a category. It is Parcelable on its own so that writeTypedList can
     * write each element in place, and its CREATOR is what createTypedArrayList uses to rebuild
     * them.
     */
    public static class CourseLabelsBean implements Parcelable {

        private String createTime;
        private String creatorName;
        private String creatorNumber;
        private int id;
        private String labelName;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeString(this.creatorName);
            dest.writeString(this.creatorNumber);
            dest.writeInt(this.id);
            dest.writeString(this.labelName);
        }

        public CourseLabelsBean() {
        }

        protected CourseLabelsBean(Parcel in) {
            this.createTime = in.readString();
            this.creatorName = in.readString();
            this.creatorNumber = in.readString();
            this.id = in.readInt();
            this.labelName = in.readString();
        }

        /**
         * The outer Parcel constructor references this field directly, so renaming it breaks both
         * that call and Android's lookup by name.
         */
        public static final Creator<CourseLabelsBean> CREATOR = new Creator<CourseLabelsBean>() {
            @Override
            public CourseLabelsBean createFromParcel(Parcel source) {
                return new CourseLabelsBean(source);
            }

            @Override
            public CourseLabelsBean[] newArray(int size) {
                return new CourseLabelsBean[size];
            }
        };
    }


}
