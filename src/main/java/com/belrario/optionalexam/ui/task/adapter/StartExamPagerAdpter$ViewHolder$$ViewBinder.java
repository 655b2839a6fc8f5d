/*
 * Fills the six view fields of a StartExamPagerAdpter.ViewHolder from a layout and clears them
 * again. bind looks each view up by id through the ButterKnife finder and casts it to the field's
 * type; each lookup is required, so a missing id fails rather than leaving a field null. unbind
 * sets every field back to null so the holder no longer keeps those views.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.utils.widget.ListViewForScrollView;

public class StartExamPagerAdpter$ViewHolder$$ViewBinder<T extends StartExamPagerAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The field name in each message string is what the finder reports when that id is missing or
   * has the wrong view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Nulls exactly the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.lvAnswerSelect = null;
    target.tvAnswerReseacher = null;
    target.tvComfirm = null;
    target.lyComfirm = null;
    target.lyAnswerReseacher = null;
  }
}
