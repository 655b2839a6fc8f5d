/*
 * Connects ExercisesDetailFragment's view fields and click methods to its inflated layout. bind
 * looks up each id through the Finder, casts the view to the field's type and stores it on the
 * target. For six ids it also attaches a DebouncingOnClickListener that calls back(),
 * submitExercise(), showPopwindow(), feedbackClick(), lxmsShowPopWindow() or lxmsFeedbackClick().
 * unbind sets the 18 stored fields back to null.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrario.optionalexam.R;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

/**
 * T lets the same binder fill a subclass of the fragment, since it only touches fields and methods
 * the fragment declares.
 */
public class ExercisesDetailFragment$$ViewBinder<T extends ExercisesDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing from the layout, and
   * the description string ends up in that failure's message, so every id here must exist in the
   * layout passed as source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after the
    // findRequiredView whose view it belongs to; moving a lookup between them would attach the
    // listener to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener drops a further click until the main thread re-enables clicks, so a
    // fast double tap on back or submit runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'submitExercise'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitExercise();
      }
    });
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
    // vDivideLine is declared as plain View, so the found view is assigned without a cast.
    target.vDivideLine = view;
    view = finder.findRequiredView(source, R.id.ly_exercise_feedback, "field 'lyExerciseFeedback' and method 'feedbackClick'");
    target.lyExerciseFeedback = finder.castView(view, R.id.ly_exercise_feedback, "field 'lyExerciseFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_suggestion, "field 'ivSuggestion'");
    target.ivSuggestion = finder.castView(view, R.id.iv_suggestion, "field 'ivSuggestion'");
    view = finder.findRequiredView(source, R.id.tv_suggestion, "field 'tvSuggestion'");
    target.tvSuggestion = finder.castView(view, R.id.tv_suggestion, "field 'tvSuggestion'");
    view = finder.findRequiredView(source, R.id.shadow_framlayout, "field 'shadow_framlayout'");
    target.shadow_framlayout = view;
    view = finder.findRequiredView(source, R.id.ly_exercise_submit, "field 'lyExerciseSubmit'");
    target.lyExerciseSubmit = finder.castView(view, R.id.ly_exercise_submit, "field 'lyExerciseSubmit'");
    view = finder.findRequiredView(source, R.id.ly_exercise_bottom, "field 'lyErciseBottom'");
    target.lyErciseBottom = finder.castView(view, R.id.ly_exercise_bottom, "field 'lyErciseBottom'");
    view = finder.findRequiredView(source, R.id.layout_lxms_foot, "field 'lyLxmsFoot'");
    target.lyLxmsFoot = finder.castView(view, R.id.layout_lxms_foot, "field 'lyLxmsFoot'");
    view = finder.findRequiredView(source, R.id.tv_lxms_count, "field 'tvLxmsCount'");
    target.tvLxmsCount = finder.castView(view, R.id.tv_lxms_count, "field 'tvLxmsCount'");
    view = finder.findRequiredView(source, R.id.tb_is_study, "field 'tbIsStudy'");
    target.tbIsStudy = finder.castView(view, R.id.tb_is_study, "field 'tbIsStudy'");
    // layout_lxms_count has no field on the fragment; it is looked up only so its click can be
    // routed to lxmsShowPopWindow.
    view = finder.findRequiredView(source, R.id.layout_lxms_count, "method 'lxmsShowPopWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lxmsShowPopWindow();
      }
    });
    // Also listener-only: the footer feedback area routes to lxmsFeedbackClick and keeps no
    // reference on the fragment.
    view = finder.findRequiredView(source, R.id.ly_lxms_feedback, "method 'lxmsFeedbackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lxmsFeedbackClick();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views, which still hold the target
   * until those views are released.
   */
  @Override
  public void unbind(T target) {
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
    target.ivSuggestion = null;
    target.tvSuggestion = null;
    target.shadow_framlayout = null;
    target.lyExerciseSubmit = null;
    target.lyErciseBottom = null;
    target.lyLxmsFoot = null;
    target.tvLxmsCount = null;
    target.tbIsStudy = null;
  }
}
