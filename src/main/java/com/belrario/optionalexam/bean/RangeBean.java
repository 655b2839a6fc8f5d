/*
 * Describes a parent record whose chapterList holds ChapterListEntity children, each with its own
 * metadata and paging values. Both classes are plain Serializable holders, so serializing a
 * RangeBean also writes the whole child list. Identifiers, counts and times are mostly strings
 * stored as given; only the two ids, the child parentId and the paging fields are ints.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义考试选择的题目id和每个分类下的题目数量
 */
public class RangeBean implements Serializable{
    private int id;
    private String name;
    /**
     * A String here but an int in ChapterListEntity, so copying one into the other needs a
     * conversion.
     */
    private String parentId;
    private  String type;
    /**
     * sectionNum and sectionCount are strings, so any arithmetic on them needs parsing first, and
     * parsing fails for null or non-numeric text.
     */
    private String sectionNum;
    private String sectionCount;
    private String isUsable;
    private String creatorNumber;
    private String creatorName;
    private String menderNumber;
    private String menderName;
    private String createTime;
    /**
     * creatorTimeS and creatorTimeE are plain strings, and no format is applied to them here.
     */
    private String creatorTimeS;
    private String creatorTimeE;
    private String roleId;
    private String roleName;
    /**
     * The children are held by reference and are null unless set. The nested entity also has a
     * field named chapterList, but that one is a String, not a list.
     */
    private List<ChapterListEntity> chapterList;


    /**
     * Leaves every field null except id, which is 0.
     */
    public RangeBean() {
    }

    /**
     * Leaves id at 0 and the remaining strings null; the list is stored without copying, so later
     * changes by the caller show up here.
     */
    public RangeBean(String name, List<ChapterListEntity> chapterList) {
        this.name = name;
        this.chapterList = chapterList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorTimeS() {
        return creatorTimeS;
    }

    public void setCreatorTimeS(String creatorTimeS) {
        this.creatorTimeS = creatorTimeS;
    }

    public String getCreatorTimeE() {
        return creatorTimeE;
    }

    public void setCreatorTimeE(String creatorTimeE) {
        this.creatorTimeE = creatorTimeE;
    }

    public String getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(String sectionCount) {
        this.sectionCount = sectionCount;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(String sectionNum) {
        this.sectionNum = sectionNum;
    }


    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<ChapterListEntity> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterListEntity> chapterList) {
        this.chapterList = chapterList;
    }



    /**
     * A static nested class, so entities can be created without a RangeBean. It implements
     * Serializable itself because serializing the parent's list writes each entity.
     */
    public static class ChapterListEntity  implements Serializable{
        private int id;
        private String name;
        /**
         * An int here, so a parentId that was never set reads as 0 rather than null.
         */
        private int parentId;
        private String type;
        private String isUsable;
        private String creatorNumber;
        private String creatorName;
        private String menderNumber;
        private String menderName;
        private String roleId;
        private String roleName;
        private String createTime;
        private String creatorTimeS;
        private String creatorTimeE;
        private String subjectNumber;
        /**
         * Has the same name as the parent's list field but is a single String, not a list of
         * entities.
         */
        private String chapterList;
        private String avgScore;
        private String sectionCount;
        private String sectionNum;

        /**
         * currPage and pageSize are ints that default to 0, and this class does no paging with
         * them.
         */
        private int currPage;
        private int pageSize;

        public ChapterListEntity() {
        }

        /**
         * Sets only the name; id, parentId, currPage and pageSize stay 0, and every other string
         * stays null.
         */
        public ChapterListEntity(String name) {
            this.name = name;
        }

        public String getSubjectNumber() {
            return subjectNumber;
        }

        public void setSubjectNumber(String subjectNumber) {
            this.subjectNumber = subjectNumber;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsUsable() {
            return isUsable;
        }

        public void setIsUsable(String isUsable) {
            this.isUsable = isUsable;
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

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreatorTimeS() {
            return creatorTimeS;
        }

        public void setCreatorTimeS(String creatorTimeS) {
            this.creatorTimeS = creatorTimeS;
        }

        public String getCreatorTimeE() {
            return creatorTimeE;
        }

        public void setCreatorTimeE(String creatorTimeE) {
            this.creatorTimeE = creatorTimeE;
        }

        public String getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(String sectionCount) {
            this.sectionCount = sectionCount;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getSectionNum() {
            return sectionNum;
        }

        public void setSectionNum(String sectionNum) {
            this.sectionNum = sectionNum;
        }

        /**
         * Returns the String field, not a list; callers expecting child entities use
         * RangeBean.getChapterList instead.
         */
        public String getChapterList() {
            return chapterList;
        }

        public void setChapterList(String chapterList) {
            this.chapterList = chapterList;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        /**
         * Returns 0 when never set, since the field is a primitive.
         */
        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }




}
