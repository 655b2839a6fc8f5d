/*
 * Connects ExamFragment's four view fields to their layout views. bind looks each view up by id as
 * a required view and casts it to the field's declared type. unbind clears the same fields so the
 * fragment no longer holds those views.
 */
package com.belrario.optionalexam.ui.exam.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExamFragment$$ViewBinder<T extends com.belrario.optionalexam.ui.exam.fragment.ExamFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView and then cast with castView. The quoted field name
   * is passed along with each call, for use in the finder's error message if the view is missing
   * or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_listview_prompt, "field 'layout_listview_prompt'");
    target.layout_listview_prompt = (RelativeLayout) finder.castView(view, R.id.layout_listview_prompt, "field 'layout_listview_prompt'");
    view = (View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvtip'");
    target.tvtip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvtip'");
    view = (View) finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = (TextView) finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = (View) finder.findRequiredView(source, R.id.el_listview, "field 'elListview'");
    target.elListview = (ExpandableListView) finder.castView(view, R.id.el_listview, "field 'elListview'");
  }

  /**
   * Clears each of the four fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.layout_listview_prompt = null;
    target.tvtip = null;
    target.tvRole = null;
    target.elListview = null;
  }
}
