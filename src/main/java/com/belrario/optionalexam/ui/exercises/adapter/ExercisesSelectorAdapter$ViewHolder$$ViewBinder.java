/*
 * Binds the four views of one option row into an ExercisesSelectorAdapter.ViewHolder. bind looks
 * up each id in the source as a required view, casts it to the field's type and stores it. unbind
 * clears the same four fields.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExercisesSelectorAdapter$ViewHolder$$ViewBinder<T extends ExercisesSelectorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a layout without this id fails with that field
    // named.
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.ly_select_left, "field 'lySelectLeft'");
    target.lySelectLeft = finder.castView(view, R.id.ly_select_left, "field 'lySelectLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_correct_or_error, "field 'ivCorrectOrError'");
    target.ivCorrectOrError = finder.castView(view, R.id.iv_correct_or_error, "field 'ivCorrectOrError'");
  }

  /**
   * Nulling every field means the holder no longer refers to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvIndex = null;
    target.lySelectLeft = null;
    target.tvTitle = null;
    target.ivCorrectOrError = null;
  }
}
