/*
 * Plain data holder for a question row handled by QuestionDao: a nullable Long id, a primitive
 * parentId, a nullable Integer usability value and a subjects string.
 */
package com.belrario.optionalexam.db;

public class Question {
	private Long id;
	/**
	 * Primitive, so an unset parent reads as 0 rather than null.
	 */
	private long parentId;
	private Integer isUsable;
	private String subjects;

	/**
	 * The id-only constructor leaves parentId at 0 and the other fields null.
	 */
	public Question(Long id) {
		this.id = id;
	}

	public Question() {
	}

	public Question(Long id, long parentId, Integer isUsable, String subjects) {
		this.id = id;
		this.parentId = parentId;
		this.isUsable = isUsable;
		this.subjects = subjects;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public Integer getIsUsable() {
		return isUsable;
	}

	public void setIsUsable(Integer isUsable) {
		this.isUsable = isUsable;
	}

	public String getSubjects() {
		return subjects;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}
}
