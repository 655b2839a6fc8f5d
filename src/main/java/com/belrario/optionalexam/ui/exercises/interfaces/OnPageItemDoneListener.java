/*
 * A one-method, no-argument callback for a finished page item.
 */
package com.belrario.optionalexam.ui.exercises.interfaces;

public interface OnPageItemDoneListener {
    void onExciseDone();
}
