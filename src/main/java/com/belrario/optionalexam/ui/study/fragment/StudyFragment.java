/*
 * Hosts a two-page pager inside its own view: the exam page and the practice page, titled from the
 * examination_title array. The child fragments are created once and kept in mFragments. The
 * pager's adapter uses the child fragment manager, so the pages are nested under this fragment
 * rather than its activity.
 */
package com.belrario.optionalexam.ui.study.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exam.fragment.ExamFragment;
import com.belrario.optionalexam.ui.exercises.fragment.NewExercisesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The 考试 tab of the main screen: a pager of the exam page and the practice page, titled by examination_title.
 */
public class StudyFragment extends Fragment {

    /**
     * The list outlives view recreation; the isEmpty check in onCreateView stops the two pages
     * being added a second time.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public static StudyFragment getInstance() {
        return new StudyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        // The titles share positions with mFragments, so the array needs at least two entries or
        // getPageTitle fails for the second page.
        final String[] titles = getResources().getStringArray(R.array.examination_title);
        if (mFragments.isEmpty()) {
            mFragments.add(ExamFragment.getInstance());
            mFragments.add(NewExercisesFragment.getInstance());
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_study);
        // A new adapter is made on every view creation, but it reuses the fragments already held
        // in the list.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        return view;
    }
}
