package com.belrario.optionalexam.ui.user.fragment;

import android.support.v4.app.Fragment;

/**
 * The 我的 tab of the main screen.
 */
public class UserFragment extends Fragment {

    public static UserFragment getInstance() {
        return new UserFragment();
    }
}
