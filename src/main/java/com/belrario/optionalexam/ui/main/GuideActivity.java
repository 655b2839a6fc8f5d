/*
 * Shows a first-launch guide as a swipeable pager of four images with a circle indicator, then
 * hands over to login. onCreate binds the views, fills the image list and then configures the
 * pager. initGuide must run before initView because the adapter is built from that list. The
 * page-change listener records the selected page in currentItem. A gesture detector, fed from
 * dispatchTouchEvent, reads it: a leftward fling on the last page clears the isFirst preference,
 * starts LoginActivity and calls AppExit.
 */
package com.belrario.optionalexam.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrario.base.AppManager;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.main.adapter.GuideAdapter;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.widget.jazzviewpager.CirclePageIndicator;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements Handler.Callback {

    private JazzyViewPager mViewPager = null;
    /**
     * Index of the shown page, written by MyPageChangeListener and read by onFling. It starts at 0
     * to match the pager's first page.
     */
    private int currentItem = 0;
    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal fling distance in pixels, one eighth of the screen width. For example, a
     * 1080 px wide screen gives 135.
     */
    private int flaggingWidth;
    private List<Integer> list;
    private CirclePageIndicator mIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        findViewById();
        initGuide();
        initView();
        initListener();
    }


    private void initGuide() {
        list = new ArrayList<Integer>();
        list.add(R.mipmap.guide_1);
        list.add(R.mipmap.guide_2);
        list.add(R.mipmap.guide_3);
        // The fourth entry reuses the first image. onFling tests for index 3, so this last page is
        // the only one where a fling can leave the guide.
        list.add(R.mipmap.guide_1);
    }

    @Override
    protected void findViewById() {
        mViewPager = (JazzyViewPager) findViewById(R.id.guide_jazzy);
        mIndicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);

    }

    @Override
    protected void initView() {
        gestureDetector = new GestureDetector(new GuideViewTouch());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        flaggingWidth = dm.widthPixels / 8;
        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(new GuideAdapter(this, list));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new MyPageChangeListener());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        lp.height = CommonUtil.getScrollHeight(this);
        lp.width = CommonUtil.getScrollWidth(this);
        mViewPager.setLayoutParams(lp);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With zero or one page there is nothing to swipe, so the touch is consumed and
                // the pager stays put. Returning false lets the pager handle the touch itself.
                if (list.size() == 0 || list.size() == 1) {
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initListener() {

    }

    // 手势被识别为滑动时取消本次触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // onTouchEvent returns true only when onFling takes the exit path, because every other
        // SimpleOnGestureListener callback returns false. So the pager gets a cancel instead of
        // the finishing event only while the activity is leaving.
        if (gestureDetector.onTouchEvent(ev))
            ev.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }


    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
        // 在最后一页向左滑动足够距离时进入登录页
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Requires the last page and a mostly horizontal motion. For example, dx 300 with dy
            // 40 passes, but dx 50 with dy 200 does not.
            if (currentItem == 3 && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                if (e1.getX() - e2.getX() <= -flaggingWidth || e1.getX() - e2.getX() >= flaggingWidth) {
                    // A positive e1.x minus e2.x means the finger moved left, and only that
                    // direction exits. With flaggingWidth 135, moving from x 900 to 700 gives 200
                    // and exits. The same distance to the right falls through and returns false.
                    if (e1.getX() - e2.getX() >= flaggingWidth) {
                        SPUtil.putBoolean(GuideActivity.this, "isFirst", false);
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        AppManager.getAppManager().AppExit(GuideActivity.this, false);
                        return true;
                    }
                }
            }

            return false;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // No message is handled here. Returning false lets a Handler using this callback fall back
        // to its own handleMessage.
        return false;
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentItem in step with the pager. The listener is attached through the
            // indicator, which is bound to the pager.
            currentItem = position;
        }

    }


}
