/*
 * Fills an ExamSelectorAdapter row holder with its four child views, looking each up by id through
 * ButterKnife's Finder and casting it to the field's type, and clears the same four fields on
 * unbind.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;

public class ExamSelectorAdapter$ViewHolder$$ViewBinder<T extends ExamSelectorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description rather than returning null when
        // the id is absent, so any layout used with this holder must contain all four ids.
        view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
        view = finder.findRequiredView(source, R.id.ly_select_left, "field 'lySelectLeft'");
        target.lySelectLeft = finder.castView(view, R.id.ly_select_left, "field 'lySelectLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_correct_or_error, "field 'ivCorrectOrError'");
        target.ivCorrectOrError = finder.castView(view, R.id.iv_correct_or_error, "field 'ivCorrectOrError'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder no longer refers to the row's views, and reading these fields
        // gives null.
        target.tvIndex = null;
        target.lySelectLeft = null;
        target.tvTitle = null;
        target.ivCorrectOrError = null;
    }
}
