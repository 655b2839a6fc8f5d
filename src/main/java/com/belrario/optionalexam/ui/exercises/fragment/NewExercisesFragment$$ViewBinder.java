/*
 * Copies the five views the exercises fragment uses out of an inflated layout into its
 * package-visible fields, and clears them again. bind finds each view by resource id through the
 * finder and casts it to the field's type. unbind sets every one of those fields back to null.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.utils.widget.GifMovieView;

public class NewExercisesFragment$$ViewBinder<T extends com.belrario.optionalexam.ui.exercises.fragment.NewExercisesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast on the same id. The quoted field name is the label the
    // finder uses when it reports a view that cannot be found or cast.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.gif1, "field 'gifMovieView'");
    target.gifMovieView = finder.castView(view, R.id.gif1, "field 'gifMovieView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'");
    target.ivTip = finder.castView(view, R.id.iv_tip, "field 'ivTip'");
    view = finder.findRequiredView(source, R.id.ll_nulldata, "field 'llNulldata'");
    target.llNulldata = finder.castView(view, R.id.ll_nulldata, "field 'llNulldata'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the fragment's widget fields are null, so fragment code that runs later
    // must check them before use.
    target.mRecyclerView = null;
    target.gifMovieView = null;
    target.tvTip = null;
    target.ivTip = null;
    target.llNulldata = null;
  }
}
