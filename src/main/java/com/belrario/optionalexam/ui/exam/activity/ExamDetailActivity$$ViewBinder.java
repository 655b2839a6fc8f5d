/*
 * Wires the exam detail screen's views into an ExamDetailActivity and clears them again. bind
 * looks up each required view in the source by id, casts it into the matching field, and attaches
 * click listeners that forward the back icon, the question-count bar and the submit bar to the
 * activity's back, showPopwindow and submitExam methods. unbind nulls every field bind set, so it
 * belongs after bind, and the activity must not use these views once it has run.
 */
package com.belrario.optionalexam.ui.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrario.optionalexam.R;

public class ExamDetailActivity$$ViewBinder<T extends com.belrario.optionalexam.ui.exam.activity.ExamDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the description string
    // names the field and method in that error, so a layout without any of these ids fails at bind
    // time rather than later.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // ButterKnife's DebouncingOnClickListener ignores further taps that arrive before the first
    // one has been handled, so a quick double tap does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.img_time, "field 'imgTime'");
    target.imgTime = finder.castView(view, R.id.img_time, "field 'imgTime'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.guide_jazzy, "field 'guideJazzy'");
    target.guideJazzy = finder.castView(view, R.id.guide_jazzy, "field 'guideJazzy'");
    view = finder.findRequiredView(source, R.id.tv_exercise_count, "field 'tvExerciseCount'");
    target.tvExerciseCount = finder.castView(view, R.id.tv_exercise_count, "field 'tvExerciseCount'");
    view = finder.findRequiredView(source, R.id.ly_exercise_count, "field 'lyExerciseCount' and method 'showPopwindow'");
    target.lyExerciseCount = finder.castView(view, R.id.ly_exercise_count, "field 'lyExerciseCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopwindow();
      }
    });
    view = finder.findRequiredView(source, R.id.v_divide_line, "field 'vDivideLine'");
    // The field is a plain View, so the found view is assigned directly with no cast.
    target.vDivideLine = view;
    view = finder.findRequiredView(source, R.id.ly_exercise_feedback, "field 'lyExerciseFeedback'");
    target.lyExerciseFeedback = finder.castView(view, R.id.ly_exercise_feedback, "field 'lyExerciseFeedback'");
    view = finder.findRequiredView(source, R.id.ly_exercise_submit, "field 'lyExerciseSubmit' and method 'submitExam'");
    target.lyExerciseSubmit = finder.castView(view, R.id.ly_exercise_submit, "field 'lyExerciseSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitExam();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_exercise_bottom, "field 'lyExerciseBottom'");
    target.lyExerciseBottom = finder.castView(view, R.id.ly_exercise_bottom, "field 'lyExerciseBottom'");
    view = finder.findRequiredView(source, R.id.shadow_framlayout, "field 'shadow_framlayout'");
    // This overlay is toggled by the activity while popups and result dialogs are shown.
    target.shadow_framlayout = view;
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, including the two plain View fields, so nothing
    // keeps the old view tree reachable through the activity.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.imgTime = null;
    target.layoutTop = null;
    target.guideJazzy = null;
    target.tvExerciseCount = null;
    target.lyExerciseCount = null;
    target.vDivideLine = null;
    target.lyExerciseFeedback = null;
    target.lyExerciseSubmit = null;
    target.lyExerciseBottom = null;
    target.shadow_framlayout = null;
  }
}
