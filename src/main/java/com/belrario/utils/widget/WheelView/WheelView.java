/*
 * Custom-drawn vertical picker that renders adapter item views directly onto its canvas around a
 * centred selection slot. getItemHeight measures item 0 once, and the view's height is that row
 * height times mVisibleItems. Touch input becomes mOffset through drag, which switches
 * mCurrentItem via moveBy each time the offset passes half a row. On release the offset snaps back
 * to 0, and scroll listeners hear when scrolling starts and finishes.
 */
package com.belrario.utils.widget.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.belrario.utils.widget.WheelView.Adapter.WheelViewAdapter;
import com.belrario.utils.widget.WheelView.Listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示当前项及上下若干项，拖动后停在最近的一项上。
 */
public class WheelView extends View {

    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFAAAAAA;

    private WheelViewAdapter mAdapter;
    /**
     * Index of the item drawn in the centre slot, kept within 0..count-1 by the setters and
     * moveBy.
     */
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    /**
     * Cached row height; 0 means it is measured again on next use.
     */
    private int mItemHeight;
    private View[] mItemViews;
    private final Paint mPaint = new Paint();
    private final int mTouchSlop;
    /**
     * mDownY decides when the slop is passed, mLastY gives the delta for each move, and mOffset is
     * the current pixel shift of all rows, kept within half a row.
     */
    private float mDownY, mLastY, mOffset;
    private boolean mScrolling;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mAdapter = viewAdapter;
        // A new adapter may bring a different row height and views, so both caches are cleared;
        // the current item is clamped, e.g. 20 with 12 items becomes 11.
        mItemHeight = 0;
        mItemViews = null;
        int count = getCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        mItemViews = null;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // Wraps any index into range, e.g. -1 with 12 items gives 11 and 25 gives 1.
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        mCurrentItem = index;
        // Any partial drag offset is dropped so the new item sits exactly in the centre slot.
        mOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (mItemHeight == 0) {
            View item = getCount() > 0 ? mAdapter.getItem(0, null, null) : null;
            if (item != null) {
                // Measured with no limit so the height is the item's natural one; 40dp is used if
                // there is no item or it measures zero.
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = item.getMeasuredHeight();
            }
            if (mItemHeight == 0) {
                mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                        getResources().getDisplayMetrics());
            }
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The natural height is one row per visible item, e.g. 5 rows of 80px make 400px, unless
        // the parent's spec limits it.
        int height = resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        // Top of the centre slot; every other row is placed relative to it.
        float top = (getHeight() - h) / 2f;
        // One extra row on each side fills the gap that opens while mOffset shifts rows by up to
        // half a row; e.g. 5 visible items give half 3 and seven slots.
        int half = mVisibleItems / 2 + 1;
        if (mItemViews == null || mItemViews.length != half * 2 + 1) {
            mItemViews = new View[half * 2 + 1];
        }
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Each slot keeps its own view and passes it back as cachedView, so views are reused
            // between frames.
            View item = mAdapter.getItem(index, mItemViews[i + half], null);
            mItemViews[i + half] = item;
            if (item == null) {
                continue;
            }
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(i == 0 ? COLOR_CURRENT : COLOR_OTHER);
            }
            // Rows are never added as children, so each is measured and laid out at the wheel's
            // width and the common row height before it is drawn.
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), h);
            canvas.save();
            // Row i is drawn i rows from the centre slot, shifted by the drag offset.
            canvas.translate(0, top + i * h + mOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // 选中框
        mPaint.setColor(COLOR_OTHER);
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, top + h, getWidth(), top + h, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    startScrolling();
                }
                if (mScrolling) {
                    drag(event.getY() - mLastY);
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mScrolling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击上下的项：滚到该项
                    int step = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    if (step != 0) {
                        startScrolling();
                        // Moving by -step rows goes through drag, so the usual moveBy stepping and
                        // end limits apply.
                        drag(-step * getItemHeight());
                    }
                }
                if (mScrolling) {
                    mScrolling = false;
                    // Release snaps to the current item by dropping the leftover offset.
                    mOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        mScrolling = true;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * 按手指移动的距离移动，每过半个条目高度换到相邻的一项
     */
    private void drag(float dy) {
        // A positive offset means rows moved down, which brings the previous item to the centre;
        // e.g. with 40px rows, offset 15 plus dy 10 reaches 25, past 20, so the previous item
        // becomes current and the offset becomes -15.
        float half = getItemHeight() / 2f;
        mOffset += dy;
        while (mOffset >= half && moveBy(-1)) {
            mOffset -= getItemHeight();
        }
        while (mOffset <= -half && moveBy(1)) {
            mOffset += getItemHeight();
        }
        // When moveBy refuses at either end of a non-cyclic list, the offset is capped at half a
        // row so the wheel cannot be dragged further.
        mOffset = Math.max(-half, Math.min(half, mOffset));
        invalidate();
    }

    private boolean moveBy(int step) {
        int count = getCount();
        int next = mCurrentItem + step;
        if (mCyclic) {
            // Same wrap as setCurrentItem; count is not zero here because onTouchEvent returns
            // early on an empty adapter.
            next = (next % count + count) % count;
        } else if (next < 0 || next >= count) {
            // Returning false ends the stepping loops in drag at the ends of the list.
            return false;
        }
        mCurrentItem = next;
        return true;
    }
}
