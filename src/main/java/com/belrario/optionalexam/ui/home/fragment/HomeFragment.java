package com.belrario.optionalexam.ui.home.fragment;

import android.support.v4.app.Fragment;

/**
 * The 首页 tab of the main screen.
 */
public class HomeFragment extends Fragment {

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }
}
