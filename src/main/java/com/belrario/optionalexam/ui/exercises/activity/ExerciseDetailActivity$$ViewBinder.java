/*
 * Wires the three layout containers that ExerciseDetailActivity shows or hides depending on its
 * mode. bind finds each view by id in the source, casts it to the field's type and stores it on
 * the target, and unbind sets the same three fields back to null. The quoted strings name the
 * field in any lookup failure message.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExerciseDetailActivity$$ViewBinder<T extends ExerciseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_exercise_bottom, "field 'lyErciseBottom'");
    target.lyErciseBottom = finder.castView(view, R.id.ly_exercise_bottom, "field 'lyErciseBottom'");
    view = finder.findRequiredView(source, R.id.layout_lxms_foot, "field 'lyLxmsFoot'");
    target.lyLxmsFoot = finder.castView(view, R.id.layout_lxms_foot, "field 'lyLxmsFoot'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
  }

  @Override public void unbind(T target) {
    target.lyErciseBottom = null;
    target.lyLxmsFoot = null;
    target.layoutTop = null;
  }
}
