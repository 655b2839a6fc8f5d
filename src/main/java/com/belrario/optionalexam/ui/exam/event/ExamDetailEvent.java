/*
 * Carries a list of QuestionSelectionBean entries, together with the success and error fields it
 * inherits from ExerciseBaseBean, as one event object.
 */
package com.belrario.optionalexam.ui.exam.event;

import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseBaseBean;

import java.util.List;

public class ExamDetailEvent extends ExerciseBaseBean {
    private List<QuestionSelectionBean> data;


    public List<QuestionSelectionBean> getData() {
        return data;
    }

    public void setData(List<QuestionSelectionBean> data) {
        this.data = data;
    }
}
