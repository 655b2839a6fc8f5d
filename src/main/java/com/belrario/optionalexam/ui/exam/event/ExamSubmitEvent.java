/*
 * Wraps a single ExamResultBean as one event object. Whether the result succeeded, and any error
 * text, travel in the fields inherited from ExerciseBaseBean.
 */
package com.belrario.optionalexam.ui.exam.event;

import com.belrario.optionalexam.ui.exam.beans.ExamResultBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseBaseBean;

public class ExamSubmitEvent extends ExerciseBaseBean {

    private ExamResultBean mExamResultBean;

    public ExamResultBean getmExamResultBean() {
        return mExamResultBean;
    }

    public void setmExamResultBean(ExamResultBean mExamResultBean) {
        this.mExamResultBean = mExamResultBean;
    }
}
