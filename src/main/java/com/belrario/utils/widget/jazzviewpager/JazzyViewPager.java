/*
 * ViewPager whose finger paging can be switched off. While paging is disabled, both touch hooks
 * return false without calling the pager, so it neither intercepts nor consumes gestures, and
 * setCurrentItem still changes pages. A transition effect is stored, with Standard as its only
 * value.
 */
package com.belrario.utils.widget.jazzviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager with a page transition effect and a switch for swiping between pages.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    private boolean mEnabled = true;
    private TransitionEffect mEffect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    /**
     * 是否可以手指滑动翻页
     */
    public void setPagingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short circuit keeps super from seeing any part of a gesture while paging is
        // disabled.
        return mEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnabled && super.onTouchEvent(ev);
    }
}
