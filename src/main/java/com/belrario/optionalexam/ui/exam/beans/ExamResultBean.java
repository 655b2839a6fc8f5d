/*
 * Holds the result of an exam and the permission details for it: the allowed and used attempt
 * counts, the latest score and pass count, and a message with a permission code.
 */
package com.belrario.optionalexam.ui.exam.beans;

/**
 * Description：考试结果
 */
public class ExamResultBean {

	/**
	 * A String here, while ExamRecordBean stores the rule id as an int, so matching the two needs
	 * a conversion.
	 */
	private String examinfoId;          // '考试信息ID',
	private String taskDetailId;         // '考试任务详细ID',
	/**
	 * Attempts left are not computed here; a caller compares permitCount with usedCount itself.
	 */
	private int permitCount;         // '允许考试次数',
	private int usedCount;           // '已经考试次数',
	private double score;               // '成绩列表--最近考试成绩',
	private int passCount;              // '最近一次考试结果'
	private String infoStr;             // '用于传递信息',
	private int infoNo;                 // '权限信息'

	public int getPermitCount() {
		return permitCount;
	}

	public void setPermitCount(int permitCount) {
		this.permitCount = permitCount;
	}

	public int getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getPassCount() {
		return passCount;
	}

	public void setPassCount(int passCount) {
		this.passCount = passCount;
	}

	public String getExaminfoId() {
		return examinfoId;
	}

	public void setExaminfoId(String examinfoId) {
		this.examinfoId = examinfoId;
	}

	public String getTaskDetailId() {
		return taskDetailId;
	}

	public void setTaskDetailId(String taskDetailId) {
		this.taskDetailId = taskDetailId;
	}

	public String getInfoStr() {
		return infoStr;
	}

	public void setInfoStr(String infoStr) {
		this.infoStr = infoStr;
	}

	public int getInfoNo() {
		return infoNo;
	}

	public void setInfoNo(int infoNo) {
		this.infoNo = infoNo;
	}
}
