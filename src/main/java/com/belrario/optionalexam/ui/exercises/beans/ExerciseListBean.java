/*
 * Holds a list of Exercise records in one settable property; the setter keeps the caller's list
 * itself, with no copy or check.
 */
package com.belrario.optionalexam.ui.exercises.beans;

import com.belrario.optionalexam.db.Exercise;

import java.util.List;

public class ExerciseListBean {

    private List<Exercise> data;

    public void setData(List<Exercise> data) {
        this.data = data;
    }

    public List<Exercise> getData() {
        return data;
    }



}
