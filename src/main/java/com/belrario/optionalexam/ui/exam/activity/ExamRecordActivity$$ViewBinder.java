/*
 * Binds the record screen's views to the activity's fields by resource id and wires the back
 * button, so the activity can use those fields right after binding. bind looks up each required
 * view, casts it to the field's type and stores it; unbind clears the same six fields so the
 * activity no longer holds its views.
 */
package com.belrario.optionalexam.ui.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrario.optionalexam.R;

public class ExamRecordActivity$$ViewBinder<T extends ExamRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Clicks on the back image go through a debouncing listener, so rapid repeated taps do not
    // each trigger the activity's back handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
    target.imgMore = finder.castView(view, R.id.img_more, "field 'imgMore'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.ll_listview, "field 'llListview'");
    target.llListview = finder.castView(view, R.id.ll_listview, "field 'llListview'");
    view = finder.findRequiredView(source, R.id.layout_listview_prompt, "field 'layout_listview_prompt'");
    target.layout_listview_prompt = finder.castView(view, R.id.layout_listview_prompt, "field 'layout_listview_prompt'");
  }

  @Override
  public void unbind(T target) {
    // Sets every bound field back to null; the click listener set in bind stays on the view
    // itself.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgMore = null;
    target.layoutTop = null;
    target.llListview = null;
    target.layout_listview_prompt = null;
  }
}
