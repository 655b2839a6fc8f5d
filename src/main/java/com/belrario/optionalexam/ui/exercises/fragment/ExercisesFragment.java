/*
 * Inflates its layout once, reuses it on later onCreateView calls, and registers itself with the
 * default EventBus on the first inflation. Its setup hooks and all three click callbacks from
 * OnExercisesCharpterBtnClickListener have empty bodies, so those clicks do nothing here.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.exercises.interfaces.OnExercisesCharpterBtnClickListener;

import de.greenrobot.event.EventBus;

public class ExercisesFragment extends BaseFragment implements OnExercisesCharpterBtnClickListener {

    private View mView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exercises, container, false);
            ButterKnife.bind(this, mView);
            // Registering only on the first build means reusing mView never registers the same
            // object twice.
            EventBus.getDefault().register(this);
        } else {
            // Clears the cached view's old parent so the view can be returned and attached again.
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeAllViews();
            }
        }
        ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    protected void findViewById(View view) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onItemAllExerciseClick(int position, View view) {

    }

    @Override
    public void onItemPartExerciseClick(int position, View view) {

    }

    @Override
    public void onItemErrorExerciseClick(int position, View view) {

    }

}
