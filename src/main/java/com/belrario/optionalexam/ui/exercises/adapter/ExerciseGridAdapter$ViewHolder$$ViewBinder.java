/*
 * Binds and releases the tvIndex field of an ExerciseGridAdapter ViewHolder: bind looks up the
 * required tv_index view in source and casts it into the field, and unbind sets the field back to
 * null.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExerciseGridAdapter$ViewHolder$$ViewBinder<T extends ExerciseGridAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    }

    @Override public void unbind(T target) {
        target.tvIndex = null;
    }
}
