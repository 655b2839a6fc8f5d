/*
 * Attaches NewExercisesCharpterActivity's four annotated views and its back-button handler. bind
 * finds each view by id in the source, casts it to the field's type and assigns it. unbind sets
 * all four fields back to null.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrario.optionalexam.R;

public class NewExercisesCharpterActivity$$ViewBinder<T extends NewExercisesCharpterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still
    // pending, and forwards the rest to the activity's onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.layoutTop = null;
  }
}
