/*
 * Draws one dot for each adapter page of an attached ViewPager, fills the dot of the selected
 * page, and passes every page-change event on to an optional listener. setViewPager registers this
 * view as the pager's listener and reads the current page; onPageSelected then updates
 * mCurrentPage and redraws. Measuring and drawing both read the page count from the adapter at
 * that moment, so with no pager or no adapter the view draws nothing.
 */
package com.belrario.utils.widget.jazzviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots for the pages of a ViewPager; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4 dp to pixels. Each dot takes a slot four radii wide, so neighbouring dots are
        // one diameter apart, edge to edge.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(0xFFCCCCCC);
        mPaintFill.setColor(0xFFE03236);
    }

    /**
     * requestLayout is needed because the measured width depends on the new pager's page count.
     */
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with 5 pages and no padding, the radius is 8, so the width is 5 × 32 = 160
        // and the height is 16 + 1 = 17.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * mRadius * 4);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float spacing = mRadius * 4;
        // Centers the row of slots and places the first center half a slot in. For example, with
        // width 200, 3 dots and a slot of 16: left = (200 − 48) / 2 + 8 = 84, so the centers are
        // 84, 100 and 116.
        float left = (getWidth() - count * spacing) / 2f + spacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection moves the filled dot; scroll offsets are forwarded but never drawn.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
