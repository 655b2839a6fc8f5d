/*
 * Looks up the three layout views that NewExerciseDetailActivity toggles and stores them in its
 * package-visible fields, while unbind clears the same fields; ButterKnife.bind(this) in the
 * activity's onCreate drives bind.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class NewExerciseDetailActivity$$ViewBinder<T extends com.belrario.optionalexam.ui.exercises.activity.NewExerciseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is fetched as required and then cast; the quoted field name only labels the error
    // raised when the id is missing from the layout or the view has another type.
    View view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = (RelativeLayout) finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.ly_exercise_bottom, "field 'lyErciseBottom'");
    target.lyErciseBottom = (RelativeLayout) finder.castView(view, R.id.ly_exercise_bottom, "field 'lyErciseBottom'");
    view = finder.findRequiredView(source, R.id.layout_lxms_foot, "field 'lyLxmsFoot'");
    target.lyLxmsFoot = (LinearLayout) finder.castView(view, R.id.layout_lxms_foot, "field 'lyLxmsFoot'");
  }

  @Override
  public void unbind(T target) {
    target.layoutTop = null;
    target.lyErciseBottom = null;
    target.lyLxmsFoot = null;
  }
}
