package com.belrario.optionalexam.ui.task.fragment;

import android.support.v4.app.Fragment;

/**
 * The 任务 tab of the main screen.
 */
public class TaskFragment extends Fragment {

    public static TaskFragment getInstance() {
        return new TaskFragment();
    }
}
