/*
 * One flag gates both touch handlers. While it is false the pager neither intercepts nor consumes
 * touches, so its children still get events and pages change only from code.
 */
package com.belrario.utils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager swipes like a normal ViewPager until turned off.
     */
    private boolean mViewTouchMode = true;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以手指滑动翻页
     */
    public void setViewTouchMode(boolean b) {
        mViewTouchMode = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is never called, so the ViewPager never starts a drag.
        return mViewTouchMode && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mViewTouchMode && super.onTouchEvent(ev);
    }
}
