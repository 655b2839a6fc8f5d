/*
 * Three click callbacks for a chapter item, each given the item's position and the tapped view.
 */
package com.belrario.optionalexam.ui.exercises.interfaces;

import android.view.View;

public interface OnExercisesCharpterBtnClickListener {
    void onItemAllExerciseClick(int position, View view);

    void onItemPartExerciseClick(int position, View view);

    void onItemErrorExerciseClick(int position, View view);
}
