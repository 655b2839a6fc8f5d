package com.belrario.optionalexam.ui.classification.fragment;

import android.support.v4.app.Fragment;

/**
 * The 分类 tab of the main screen.
 */
public class ClassificationFragment extends Fragment {

    public static ClassificationFragment getInstance() {
        return new ClassificationFragment();
    }
}
