/*
 * Binds the seven views of one exercise card into NewExercisesAdapter.MyViewHolder. bind finds
 * each id in the source as a required view and casts it to the field's declared type. unbind sets
 * the same seven fields back to null.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class NewExercisesAdapter$MyViewHolder$$ViewBinder<T extends NewExercisesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are bound in field order. If an id is absent, findRequiredView stops the bind at that
    // field and reports it by the description string.
    view = finder.findRequiredView(source, R.id.iv_exercise_pic, "field 'ivExercisePic'");
    target.ivExercisePic = finder.castView(view, R.id.iv_exercise_pic, "field 'ivExercisePic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_subTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_all_exercise, "field 'tvAllExercise'");
    target.tvAllExercise = finder.castView(view, R.id.tv_all_exercise, "field 'tvAllExercise'");
    view = finder.findRequiredView(source, R.id.tv_part_exercise, "field 'tvPartExercise'");
    target.tvPartExercise = finder.castView(view, R.id.tv_part_exercise, "field 'tvPartExercise'");
    view = finder.findRequiredView(source, R.id.tv_error_exercise, "field 'tvErrorExercise'");
    target.tvErrorExercise = finder.castView(view, R.id.tv_error_exercise, "field 'tvErrorExercise'");
    // The footer spacer is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_foot_spacing, "field 'vFootSpacing'");
    target.vFootSpacing = view;
  }

  /**
   * Clearing every field stops the holder from keeping the card's views once unbound.
   */
  @Override public void unbind(T target) {
    target.ivExercisePic = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvAllExercise = null;
    target.tvPartExercise = null;
    target.tvErrorExercise = null;
    target.vFootSpacing = null;
  }
}
