/*
 * ButterKnife binder for ExamSelectorAdapter.ViewHolder: bind finds the four required views in the
 * row by id and casts them into the holder's fields, with the field name used in the error when a
 * view is missing, and unbind clears those fields.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExamSelectorAdapter$ViewHolder$$ViewBinder<T extends ExamSelectorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Sets every field assigned in bind back to null, dropping the holder's view references.
   */
  @Override public void unbind(T target) {
    target.tvIndex = null;
    target.lySelectLeft = null;
    target.tvTitle = null;
    target.ivCorrectOrError = null;
  }
}
