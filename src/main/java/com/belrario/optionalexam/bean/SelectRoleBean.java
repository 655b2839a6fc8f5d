/*
 * Groups role entries into three lists, rzList, dwList and jsList, and passes them between
 * components as a Parcelable; dwList is a list of lists. The nested DetaEntity describes one role
 * and parcels itself field by field. writeToParcel hands each list to Parcel.writeList, which
 * writes every DetaEntity through its own writeToParcel. The parcel constructor reads the lists
 * back using DetaEntity's class loader, which is how the Parcel locates DetaEntity.CREATOR. The
 * selected marker is not parcelled, so copies rebuilt from a parcel start with it false.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelectRoleBean implements Parcelable {

    /**
     * With the no-argument constructor all three lists start null until a setter is called, while
     * the parcel constructor always gives them new, non-null ArrayList instances.
     */
    private List<DetaEntity> rzList;
    /**
     * Nested list: each outer element is itself a list of DetaEntity, written and read as one
     * parcel value.
     */
    private List<List<DetaEntity>> dwList;
    private List<DetaEntity> jsList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the lists in the order dwList, jsList, rzList, which differs from the order the
     * fields are declared in. The parcel constructor must follow this write order, not the
     * declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeList(this.dwList);
        dest.writeList(this.jsList);
        dest.writeList(this.rzList);
    }

    public SelectRoleBean() {}

    /**
     * Creates each list empty before calling readList, because readList adds items to an existing
     * list rather than returning one. As a result, a null list on the writing side comes back as
     * an empty list. The class loader is needed to rebuild the DetaEntity items, including those
     * inside dwList's inner lists.
     */
    protected SelectRoleBean(Parcel in) {

        this.dwList = new ArrayList<List<DetaEntity>>();
        in.readList(this.dwList, DetaEntity.class.getClassLoader());
        this.jsList = new ArrayList<DetaEntity>();
        in.readList(this.jsList, DetaEntity.class.getClassLoader());
        this.rzList = new ArrayList<DetaEntity>();
        in.readList(this.rzList, DetaEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectRoleBean> CREATOR = new Parcelable.Creator<SelectRoleBean>() {
        @Override
        public SelectRoleBean createFromParcel(Parcel source) {
            return new SelectRoleBean(source);
        }

        @Override
        public SelectRoleBean[] newArray(int size) {
            return new SelectRoleBean[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this bean.
     */
    public List<DetaEntity> getRzList() {
        return rzList;
    }

    /**
     * Stores the caller's list reference as-is, so later changes to that list also change this
     * bean.
     */
    public void setRzList(List<DetaEntity> rzList) {
        this.rzList = rzList;
    }

    public List<List<DetaEntity>> getDwList() {
        return dwList;
    }

    public void setDwList(List<List<DetaEntity>> dwList) {
        this.dwList = dwList;
    }

    public List<DetaEntity> getJsList() {
        return jsList;
    }

    public void setJsList(List<DetaEntity> jsList) {
        this.jsList = jsList;
    }

    /**
     * One role entry. Fifteen of its sixteen fields are parcelled; selected is kept only in
     * memory.
     */
    public static class DetaEntity implements Parcelable {

        /**
         * id : 0
         * categoryId : 0
         * name : string
         * dutyNames : string
         * dutyNumbers : string
         * createTime : 0
         * updateTime : 0
         * isPublic : string
         * isUsable : string
         * level : 0
         * creatorNumber : string
         * creatorName : string
         * menderNumber : string
         * menderName : string
         * passFlag : 0
         */

        private int id;
        private int categoryId;
        private String name;
        private String dutyNames;
        private String dutyNumbers;
        private long createTime;
        private long updateTime;
        private String isPublic;
        private String isUsable;
        private int level;
        private String creatorNumber;
        private String creatorName;
        private String menderNumber;
        private String menderName;
        private int passFlag;
        /**
         * 是否为选择的角色
         */
        private boolean selected;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ints, strings and longs in a fixed order that the parcel constructor must mirror
         * type for type. For example, reading a long where an int was written would misalign every
         * later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.categoryId);
            dest.writeString(this.name);
            dest.writeString(this.dutyNames);
            dest.writeString(this.dutyNumbers);
            dest.writeLong(this.createTime);
            dest.writeLong(this.updateTime);
            dest.writeString(this.isPublic);
            dest.writeString(this.isUsable);
            dest.writeInt(this.level);
            dest.writeString(this.creatorNumber);
            dest.writeString(this.creatorName);
            dest.writeString(this.menderNumber);
            dest.writeString(this.menderName);
            dest.writeInt(this.passFlag);
        }

        public DetaEntity() {
        }

        /**
         * Reads the fifteen values in write order. selected is not read, so it keeps its default
         * of false.
         */
        protected DetaEntity(Parcel in) {
            this.id = in.readInt();
            this.categoryId = in.readInt();
            this.name = in.readString();
            this.dutyNames = in.readString();
            this.dutyNumbers = in.readString();
            this.createTime = in.readLong();
            this.updateTime = in.readLong();
            this.isPublic = in.readString();
            this.isUsable = in.readString();
            this.level = in.readInt();
            this.creatorNumber = in.readString();
            this.creatorName = in.readString();
            this.menderNumber = in.readString();
            this.menderName = in.readString();
            this.passFlag = in.readInt();
        }

        /**
         * Lets Parcel.readList and other callers rebuild DetaEntity items. It must stay a public
         * static final field with this name for the platform to find it.
         */
        public static final Parcelable.Creator<DetaEntity> CREATOR = new Parcelable
                .Creator<DetaEntity>() {
            @Override
            public DetaEntity createFromParcel(Parcel source) {
                return new DetaEntity(source);
            }

            @Override
            public DetaEntity[] newArray(int size) {
                return new DetaEntity[size];
            }
        };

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDutyNames() {
            return dutyNames;
        }

        public void setDutyNames(String dutyNames) {
            this.dutyNames = dutyNames;
        }

        public String getDutyNumbers() {
            return dutyNumbers;
        }

        public void setDutyNumbers(String dutyNumbers) {
            this.dutyNumbers = dutyNumbers;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public String getIsUsable() {
            return isUsable;
        }

        public void setIsUsable(String isUsable) {
            this.isUsable = isUsable;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCreatorNumber() {
            return creatorNumber;
        }

        public void setCreatorNumber(String creatorNumber) {
            this.creatorNumber = creatorNumber;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getMenderNumber() {
            return menderNumber;
        }

        public void setMenderNumber(String menderNumber) {
            this.menderNumber = menderNumber;
        }

        public String getMenderName() {
            return menderName;
        }

        public void setMenderName(String menderName) {
            this.menderName = menderName;
        }

        public int getPassFlag() {
            return passFlag;
        }

        public void setPassFlag(int passFlag) {
            this.passFlag = passFlag;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes in-memory state only: the flag is dropped whenever the entity goes through a
         * parcel.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
