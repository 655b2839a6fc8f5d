/*
 * Carries one exam task's selection state between screens as a single Serializable object: the
 * chosen sub-dimension and broad range dimension, the role, the question content and the question
 * bank. It also holds Integer-keyed maps of roles, chapters, real exam dimensions and question
 * banks, plus an int position. It has no logic of its own. Every getter returns exactly the
 * reference its setter stored, so a map is shared with whoever passed it in, and changes made on
 * either side are visible to both.
 */
package com.belrario.optionalexam.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization of this bean succeeds only if every non-null field is itself serializable,
 * including each map implementation and the values in it. Otherwise writing the bean throws
 * NotSerializableException.
 */
public class TaskExamContentBean implements Serializable {
    private RangeBean.ChapterListEntity chapterListEntity;//子维度
    private RangeBean.ChapterListEntity kswdListEntity;//范围大类维度
    /**
     * Roles keyed by Integer. The bean never fills, copies or checks this map, so it stays null
     * until setRoleMap is called.
     */
    private Map<Integer, SwitchRoleBean> roleMap;
    private SwitchRoleBean switchRoleBean;//角色
    private QuestionsOptionBean questionsOptionBean;//考题内容
    private MyQuestionbankBean myQuestionbankBean;//题库
    private Map<Integer, RangeBean.ChapterListEntity> chapterMap;
    /**
     *考试题的真实维度
     * */
    private Map<Integer, RangeBean.ChapterListEntity> examDimesionalityMap;
    private Map<Integer, MyQuestionbankBean> questionbankMap;
    /**
     * Plain int that starts at 0 on a new bean. Nothing here checks it against the size of any
     * map.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SwitchRoleBean getSwitchRoleBean() {
        return switchRoleBean;
    }

    public void setSwitchRoleBean(SwitchRoleBean switchRoleBean) {
        this.switchRoleBean = switchRoleBean;
    }

    public RangeBean.ChapterListEntity getKswdListEntity() {
        return kswdListEntity;
    }

    public void setKswdListEntity(RangeBean.ChapterListEntity kswdListEntity) {
        this.kswdListEntity = kswdListEntity;
    }

    public RangeBean.ChapterListEntity getChapterListEntity() {
        return chapterListEntity;
    }

    public void setChapterListEntity(RangeBean.ChapterListEntity chapterListEntity) {
        this.chapterListEntity = chapterListEntity;
    }

    public MyQuestionbankBean getMyQuestionbankBean() {
        return myQuestionbankBean;
    }

    public void setMyQuestionbankBean(MyQuestionbankBean myQuestionbankBean) {
        this.myQuestionbankBean = myQuestionbankBean;
    }

    public QuestionsOptionBean getQuestionsOptionBean() {
        return questionsOptionBean;
    }

    public void setQuestionsOptionBean(QuestionsOptionBean questionsOptionBean) {
        this.questionsOptionBean = questionsOptionBean;
    }

    public Map<Integer, SwitchRoleBean> getRoleMap() {
        return roleMap;
    }

    /**
     * Stores the caller's map by reference, so later puts into that map change what getRoleMap
     * returns.
     */
    public void setRoleMap(Map<Integer, SwitchRoleBean> roleMap) {
        this.roleMap = roleMap;
    }

    public Map<Integer, RangeBean.ChapterListEntity> getExamDimesionalityMap() {
        return examDimesionalityMap;
    }

    public void setExamDimesionalityMap(Map<Integer, RangeBean.ChapterListEntity> examDimesionalityMap) {
        this.examDimesionalityMap = examDimesionalityMap;
    }

    public Map<Integer, RangeBean.ChapterListEntity> getChapterMap() {
        return chapterMap;
    }

    public void setChapterMap(Map<Integer, RangeBean.ChapterListEntity> chapterMap) {
        this.chapterMap = chapterMap;
    }

    public Map<Integer, MyQuestionbankBean> getQuestionbankMap() {
        return questionbankMap;
    }

    public void setQuestionbankMap(Map<Integer, MyQuestionbankBean> questionbankMap) {
        this.questionbankMap = questionbankMap;
    }
}
