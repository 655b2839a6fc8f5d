/*
 * Carries the exam chapter list that ExamFragment posts on EventBus after a main-info request. The
 * success flag and error message come from ExerciseBaseBean.
 */
package com.belrario.optionalexam.ui.exam.event;

import com.belrario.optionalexam.ui.exam.beans.ExamMainBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseBaseBean;

import java.util.List;

public class ExamMainEvent extends ExerciseBaseBean{

    private List<ExamMainBean> data;

    public List<ExamMainBean> getmExerciseListBean() {
        return data;
    }

    public void setData(List<ExamMainBean> data) {
        this.data = data;
    }
}
