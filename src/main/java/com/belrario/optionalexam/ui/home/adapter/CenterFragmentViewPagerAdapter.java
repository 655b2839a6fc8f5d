/*
 * Pages a fixed list of fragments in a ViewPager. getItem and getCount read the list passed to the
 * constructor, so the caller still owns that list, and changes to it show only after the pager is
 * notified.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 搜索页的fragment页面
 */
public class CenterFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public CenterFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
