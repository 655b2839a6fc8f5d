/*
 * Describes one exam question with its title, category, type, correct answer, analysis and
 * options, and can be written with Java serialization. The nested OptionsEntity also implements
 * Serializable, because serializing a question serializes every option in its list too.
 */
package com.belrario.optionalexam.ui.exam.beans;

import java.io.Serializable;
import java.util.List;

public class QuestionSelectionBean implements Serializable {

	/**
	 * A boxed Long that may be null, while OptionsEntity.subjectId is an int, so linking an option
	 * to its question means unboxing this value.
	 */
	private Long id;        //试题id
	private String title;   //试题标题
	private int catalogId;  //分类id
	private String type;    //试题类型
	private String correctAnswer;   //正确答案
	private String analysis;    //答案解析
	private String isUsable;    //是否启用
	private int roleId;            //角色标识
	private long createtime; //添加时间

	/**
	 * Read and written through getOptions and setOptions, so tools that go by accessor names see a
	 * property called options, while tools that read fields see subOptions.
	 */
	private List<OptionsEntity> subOptions;

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public void setIsUsable(String isUsable) {
		this.isUsable = isUsable;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setOptions(List<OptionsEntity> subOptions) {
		this.subOptions = subOptions;
	}

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getCatalogId() {
		return catalogId;
	}

	public String getType() {
		return type;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public String getAnalysis() {
		return analysis;
	}

	public String getIsUsable() {
		return isUsable;
	}

	public long getCreatetime() {
		return createtime;
	}

	public List<OptionsEntity> getOptions() {
		return subOptions;
	}

	public static class OptionsEntity implements Serializable {

		private int id;   //选项id
		private int subjectId; //试题id
		private String optionKey;   //选项key
		private String optionDesc;  //选项内容
		/**
		 * Only stored. The option list keeps the order it was set in and is not sorted by this
		 * value here.
		 */
		private int orderby;    //排序

		public void setId(int id) {
			this.id = id;
		}

		public void setSubjectId(int subjectId) {
			this.subjectId = subjectId;
		}

		public void setOptionKey(String optionKey) {
			this.optionKey = optionKey;
		}

		public void setOptionDesc(String optionDesc) {
			this.optionDesc = optionDesc;
		}

		public void setOrderby(int orderby) {
			this.orderby = orderby;
		}

		public int getId() {
			return id;
		}

		public int getSubjectId() {
			return subjectId;
		}

		public String getOptionKey() {
			return optionKey;
		}

		public String getOptionDesc() {
			return optionDesc;
		}

		public int getOrderby() {
			return orderby;
		}
	}

}
