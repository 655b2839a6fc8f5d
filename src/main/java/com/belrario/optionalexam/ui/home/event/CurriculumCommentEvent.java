/*
 * Mutable holder of a course id, a category id and a chapter id, each a string set independently
 * through its setter. Any id left unset reads back as null.
 */
package com.belrario.optionalexam.ui.home.event;

/**
 * 网页请求评论：课程、分类、章节id
 */
public class CurriculumCommentEvent {
    private String courseId;
    private String categoryId;
    private String chapterId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
