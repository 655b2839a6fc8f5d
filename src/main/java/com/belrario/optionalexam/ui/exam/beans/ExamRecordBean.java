/*
 * Carries one exam record: the user, category and rule it belongs to, its score and description,
 * and when it was added.
 */
package com.belrario.optionalexam.ui.exam.beans;

public class ExamRecordBean {

	private int id;                 //记录ID
	private String username;         //用户名
	private int catalogId;           //分类id
	/**
	 * An int here, while ExamMainBean keeps the rule id as a nullable Integer.
	 */
	private int examInfoId;          //规则ID
	private String source;          //数据来源
	/**
	 * An int here, while ExamResultBean holds its score as a double.
	 */
	private int score;	            //分数
	private String descs;	        //描述
	/**
	 * createtime and formatDate are set separately, and setting one never updates the other, so
	 * both must be filled to stay in step.
	 */
	private long createtime;        //添加时间
	private String formatDate;      //格式化时间

	public void setId(int id) {
		this.id = id;
	}

	public void setUsername(String username) {
		this.username = username;
	}


	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public void setExamInfoId(int examInfoId) {
		this.examInfoId = examInfoId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}


	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public int getCatalogId() {
		return catalogId;
	}

	public int getExamInfoId() {
		return examInfoId;
	}

	public String getSource() {
		return source;
	}

	public int getScore() {
		return score;
	}

	public String getDescs() {
		return descs;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getFormatDate() {
		return formatDate;
	}

}
