/*
 * Carries a list of ExamRecordBean entries as one event object, with the success flag and error
 * message it inherits from ExerciseBaseBean.
 */
package com.belrario.optionalexam.ui.exam.event;

import com.belrario.optionalexam.ui.exam.beans.ExamRecordBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseBaseBean;

import java.util.List;

public class ExamRecorderEvent extends ExerciseBaseBean {

    private List<ExamRecordBean> data;

    public List<ExamRecordBean> getExamRecordBean() {
        return data;
    }

    public void setData(List<ExamRecordBean> data) {
        this.data = data;
    }
}
