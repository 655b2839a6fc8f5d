/*
 * Binds a grid cell's index text view to the view holder's field on bind and clears that field
 * again on unbind.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExamGridAdapter$ViewHolder$$ViewBinder<T extends ExamGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
  }

  @Override
  public void unbind(T target) {
    target.tvIndex = null;
  }
}
