/*
 * Serves fragments to a pager from a map keyed by page position. getItem looks up the position and
 * getCount is the map size, so the keys must run from 0 to size minus one without gaps.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

/**
 * 排行榜的fragment页面，key为页面位置
 */
public class DataCenterFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private HashMap<Integer, Fragment> fragments;

    public DataCenterFragmentViewPagerAdapter(FragmentManager fm, HashMap<Integer, Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
