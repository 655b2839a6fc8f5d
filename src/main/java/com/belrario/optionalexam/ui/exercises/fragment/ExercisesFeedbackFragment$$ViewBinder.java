/*
 * Connects the feedback fragment's layout views to its fields and click handlers. bind looks up
 * each id in the source through the Finder, which fails when a required view is missing. It casts
 * each view into the matching target field. It then attaches click listeners that call back() for
 * the back image and submit() for the submit button. unbind clears the same seven fields so the
 * fragment stops holding its views.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrario.optionalexam.R;

public class ExercisesFeedbackFragment$$ViewBinder<T extends ExercisesFeedbackFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the Finder reports if this id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps triggers back()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.ed_feedback_content, "field 'edFeedbackContent'");
    target.edFeedbackContent = finder.castView(view, R.id.ed_feedback_content, "field 'edFeedbackContent'");
    view = finder.findRequiredView(source, R.id.bt_feedback_submit, "field 'btFeedbackSubmit' and method 'submit'");
    target.btFeedbackSubmit = finder.castView(view, R.id.bt_feedback_submit, "field 'btFeedbackSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the fragment's field references are dropped.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.imgTime = null;
    target.layoutTop = null;
    target.edFeedbackContent = null;
    target.btFeedbackSubmit = null;
  }
}
