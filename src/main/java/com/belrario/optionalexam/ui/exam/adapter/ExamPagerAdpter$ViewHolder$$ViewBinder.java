/*
 * Connects the six view fields of ExamPagerAdpter.ViewHolder to child views under a given source,
 * and later releases them. bind looks up each view by its id, stops with an error if that view is
 * missing, and casts it to the field's declared type. unbind sets every field back to null.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.utils.widget.ListViewForScrollView;

public class ExamPagerAdpter$ViewHolder$$ViewBinder<T extends ExamPagerAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field. If R.id.tv_question is not under source, ButterKnife
    // puts this string in the exception it throws.
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.lv_answer_select, "field 'lvAnswerSelect'");
    target.lvAnswerSelect = finder.castView(view, R.id.lv_answer_select, "field 'lvAnswerSelect'");
    view = finder.findRequiredView(source, R.id.tv_answer_reseacher, "field 'tvAnswerReseacher'");
    target.tvAnswerReseacher = finder.castView(view, R.id.tv_answer_reseacher, "field 'tvAnswerReseacher'");
    view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm'");
    target.tvComfirm = finder.castView(view, R.id.tv_comfirm, "field 'tvComfirm'");
    view = finder.findRequiredView(source, R.id.ly_comfirm, "field 'lyComfirm'");
    target.lyComfirm = finder.castView(view, R.id.ly_comfirm, "field 'lyComfirm'");
    view = finder.findRequiredView(source, R.id.ly_answer_reseacher, "field 'lyAnswerReseacher'");
    target.lyAnswerReseacher = finder.castView(view, R.id.ly_answer_reseacher, "field 'lyAnswerReseacher'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every field is null until bind runs again, so the holder no longer holds any
    // views.
    target.tvQuestion = null;
    target.lvAnswerSelect = null;
    target.tvAnswerReseacher = null;
    target.tvComfirm = null;
    target.lyComfirm = null;
    target.lyAnswerReseacher = null;
  }
}
