/*
 * Shows three ranking pages in a pager and keeps a segment control and the pager on the same
 * index. onCreate looks up the views, builds the three fragments and the adapter, and then wires
 * the listeners. A segment tap moves the pager through tabsChanges, and a page selection pushes
 * the index back to the segment control. currentTabIndex is the position that both paths update.
 * The back image finishes the activity.
 */
package com.belrario.optionalexam.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.optionalexam.ui.home.adapter.DataCenterFragmentViewPagerAdapter;
import com.belrario.optionalexam.ui.home.fragment.AnswerboardFragment;
import com.belrario.optionalexam.ui.home.fragment.IntegralboardFragment;
import com.belrario.optionalexam.ui.home.fragment.IntegraldetailedFragment;
import com.belrario.utils.widget.CustomViewPager;
import com.belrario.utils.widget.SegmentView.SegmentControl;

import java.util.HashMap;

/**
 * 名称：排行榜
 */
public class RankinglistActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Intent intent;
    private ImageView img_back; //返回按钮
    private SegmentControl mSegmentControl;
    private CustomViewPager viewPager;
    private Fragment integralboardFragment, answerboardFragment, integraldetailedFragment;
    /**
     * Keys 0 to 2 are the page positions handed to the adapter, so they also match the segment
     * indexes. Putting a key again replaces its fragment rather than adding a page.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private DataCenterFragmentViewPagerAdapter fragmentViewPagerAdapter;
    private int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankinglist);

        // The order matters here. initView reaches initFragment, which calls methods on viewPager,
        // and initListener uses img_back and mSegmentControl, so the views must be found first.
        findViewById();
        initView();
        initListener();
    }

    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        viewPager = (CustomViewPager) findViewById(R.id.vp_rankingboard);
        // Passes false to the custom pager's touch mode. The segment control still changes pages
        // through setCurrentItem.
        viewPager.setViewTouchMode(false);
    }

    protected void initView() {
        integralboardFragment = IntegralboardFragment.getInstance();
        answerboardFragment = AnswerboardFragment.getInstance();
        integraldetailedFragment = IntegraldetailedFragment.getInstance();

        initFragment();
    }

    protected void initListener() {
        img_back.setOnClickListener(this);
        mSegmentControl.setOnSegmentControlClickListener(new MyOnSegmentControlClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * setCurrentItem leads the pager to call onPageSelected, which sets the segment control to
     * this same index. A tap therefore leaves both controls and currentTabIndex in agreement.
     */
    private void tabsChanges(int checkedIndex) {
        currentTabIndex = checkedIndex;
        viewPager.setCurrentItem(checkedIndex);
    }

    /**
     * 初始化viewPager
     */
    public void initFragment() {
        fragments.put(0, integralboardFragment);
        fragments.put(1, answerboardFragment);
        fragments.put(2, integraldetailedFragment);

        // Only the first call creates the adapter and configures the pager. Later calls just
        // re-put the same three keys and notify the existing adapter.
        if (fragmentViewPagerAdapter == null) {
            fragmentViewPagerAdapter = new DataCenterFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(fragmentViewPagerAdapter);
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
            // Using the adapter's own page count as the offscreen limit keeps every page it
            // reports alive while the user switches tabs.
            viewPager.setOffscreenPageLimit(fragmentViewPagerAdapter.getCount());
            // On a fresh create currentTabIndex is still 0, so the first ranking page is shown.
            viewPager.setCurrentItem(currentTabIndex);
            // Passing false lets the pager's parent keep intercepting touch events.
            viewPager.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            fragmentViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滑动事件监听(设置页卡切换)
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // This runs for both swipes and programmatic page changes, so the segment control
            // follows the pager whichever way the page changed.
            currentTabIndex = position;
            mSegmentControl.setCurrentIndex(currentTabIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class MyOnSegmentControlClickListener implements SegmentControl.OnSegmentControlClickListener {

        @Override
        public void onSegmentControlClick(int checkedIndex) {
            tabsChanges(checkedIndex);
        }
    }
}
