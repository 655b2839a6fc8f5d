/*
 * Hosts MyReceivedFragment and MyLaunchFragment in a ViewPager and keeps the two title tabs in
 * step with it. Tapping a tab moves the pager, and every page change recolours the tabs through
 * selectPage. The pager adapter reads pages from mFragments. instantiateItem writes back whatever
 * fragment the child FragmentManager actually returns, so the list holds the live instances even
 * when they were restored. The news icon is forwarded to the received page, which must therefore
 * stay at index 0.
 */
package com.belrario.optionalexam.ui.task.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 任务 tab of the main screen: 我收到的 and 我发起的 pages under a title bar whose news icon
 * opens the exam news.
 */
public class TaskFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private TextView tv_received;
    private TextView tv_launch;
    private ImageView img_more;
    private ViewPager viewPager;
    /**
     * Pages in pager order: 0 is received, 1 is launched. The list is cleared and refilled on each
     * onCreateView so a recreated view does not append duplicates.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public static TaskFragment getInstance() {
        return new TaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_task, container, false);
        tv_received = (TextView) mView.findViewById(R.id.tv_received);
        tv_launch = (TextView) mView.findViewById(R.id.tv_launch);
        img_more = (ImageView) mView.findViewById(R.id.img_more);
        viewPager = (ViewPager) mView.findViewById(R.id.viewpager);

        MyReceivedFragment myReceivedFragment = MyReceivedFragment.getInstance();
        mFragments.clear();
        mFragments.add(myReceivedFragment);
        mFragments.add(MyLaunchFragment.getInstance());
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
            public Object instantiateItem(ViewGroup container, int position) {
                // When a fragment is already attached under its tag, FragmentPagerAdapter reuses
                // it instead of calling getItem. The list entry is replaced with that instance so
                // onClick forwards to the fragment on screen rather than to a detached new one.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        tv_received.setOnClickListener(this);
        tv_launch.setOnClickListener(this);
        // 消息图标由“我收到的”页面处理（打开考试资讯）
        img_more.setOnClickListener(this);
        // Colours the tabs for the first page, since setting the adapter does not fire
        // onPageSelected.
        selectPage(0);
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_received:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_launch:
                if (mFragments.size() > 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            // The cast relies on index 0 being a MyReceivedFragment. Reordering mFragments would
            // make this throw ClassCastException.
            case R.id.img_more:
                ((MyReceivedFragment) mFragments.get(0)).onClick(v);
                break;
            default:
                break;
        }
    }

    private void selectPage(int position) {
        // The selected tab is red and the other dark; a position other than 0 or 1 leaves both
        // dark.
        tv_received.setTextColor(getResources().getColor(position == 0 ? R.color.color_E03236 : R.color.color_333333));
        tv_launch.setTextColor(getResources().getColor(position == 1 ? R.color.color_E03236 : R.color.color_333333));
    }
}
