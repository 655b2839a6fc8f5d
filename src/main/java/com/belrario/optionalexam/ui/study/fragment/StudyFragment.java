package com.belrario.optionalexam.ui.study.fragment;

import android.support.v4.app.Fragment;

/**
 * The 考试 tab of the main screen.
 */
public class StudyFragment extends Fragment {

    public static StudyFragment getInstance() {
        return new StudyFragment();
    }
}
