/*
 * Plain bean holding the reply's data array. Each DataItemEntity pairs a chapter id with that
 * chapter's questions, so callers walk data and then each entry's subjects.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import java.util.List;

/**
 * Reply of 50068: the questions of each requested chapter.
 */
public class NewExercisesCharpterListBean {

    private List<DataItemEntity> data;

    public void setData(List<DataItemEntity> data) {
        this.data = data;
    }

    public List<DataItemEntity> getData() {
        return data;
    }

    public static class DataItemEntity {
        //章节id
        private long id;
        /**
         * Questions of the chapter whose id is above, held as NewQuestionBean objects.
         */
        private List<NewQuestionBean> subjects;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public List<NewQuestionBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<NewQuestionBean> subjects) {
            this.subjects = subjects;
        }
    }
}
