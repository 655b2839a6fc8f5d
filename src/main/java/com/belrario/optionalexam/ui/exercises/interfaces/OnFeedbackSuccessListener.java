/*
 * A one-method callback with no arguments and no result.
 */
package com.belrario.optionalexam.ui.exercises.interfaces;

public interface OnFeedbackSuccessListener {
    void onSuccess();
}
