/*
 * Holds one node of an exam catalog: its ids, name, subject type, pass rules, total score and
 * time, plus child nodes of the same type in chapterList, so one object can carry a whole tree.
 * Every member is a plain field with a getter and setter, and nothing is checked or derived.
 */
package com.belrario.optionalexam.ui.exam.beans;

import java.util.List;

/**
 * Description：考试信息
 */
public class ExamMainBean {

	private int id;                   // '分类id'，
	private String name;              // '考试名称'，
	private int parentId;
	private String type;              // '科目类型ContentType',
	private int roleId;               // '角色标识',
	private float rulePassScore;         // '及格分数'
	private int rulePassCount;        // '及格题量'，
	private int subjectNum;           // '子科目数量(默认是分类目录才会有)'
	/**
	 * Kept as a String while rulePassCount is an int, so callers must convert it before comparing
	 * counts.
	 */
	private String examPassCount;     // '(规则)通过门数'，
	private float examScore;             // '(规则的)总成绩(规则分数+已通过科目的分数)'
	/**
	 * A boxed Integer, so it can be null, unlike the int fields that default to 0. Unboxing a null
	 * from getExamInfoId into an int throws NullPointerException.
	 */
	private Integer examInfoId;               // '(规则ID)',
	private String catalogs;          // '只用于根节点中的科目ID拼装'
	private int examTime;             //本次考试时间
	/**
	 * Stays null until set and has no empty-list default, so walking the tree needs a null check
	 * at each level.
	 */
	private List<ExamMainBean> chapterList;

	public int getExamTime() {
		return examTime;
	}

	public void setExamTime(int examTime) {
		this.examTime = examTime;
	}

	public String getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(String catalogs) {
		this.catalogs = catalogs;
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

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public float getRulePassScore() {
		return rulePassScore;
	}

	public void setRulePassScore(float rulePassScore) {
		this.rulePassScore = rulePassScore;
	}

	public int getRulePassCount() {
		return rulePassCount;
	}

	public void setRulePassCount(int rulePassCount) {
		this.rulePassCount = rulePassCount;
	}

	public int getSubjectNum() {
		return subjectNum;
	}

	public void setSubjectNum(int subjectNum) {
		this.subjectNum = subjectNum;
	}

	public String getExamPassCount() {
		return examPassCount;
	}

	public void setExamPassCount(String examPassCount) {
		this.examPassCount = examPassCount;
	}

	public float getExamScore() {
		return examScore;
	}

	public void setExamScore(float examScore) {
		this.examScore = examScore;
	}

	public Integer getExamInfoId() {
		return examInfoId;
	}

	public void setExamInfoId(Integer examInfoId) {
		this.examInfoId = examInfoId;
	}

	public List<ExamMainBean> getChapterList() {
		return chapterList;
	}

	public void setChapterList(List<ExamMainBean> chapterList) {
		this.chapterList = chapterList;
	}
}
