/*
 * Pull-to-refresh and pull-to-load-more container. onFinishInflate finds the swipe_target child
 * and a footer. Touches are intercepted only once a vertical drag passes the touch slop with the
 * target already at the matching edge; after that, target and footer move together by
 * translationY. On release the pull either enters a refreshing or loading-more status, which
 * callers end with setRefreshing(false) or setLoadingMore(false), or it springs back. mStatus
 * allows only one of those states at a time.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.belrario.utils.R;

/**
 * Holds the scrolling child R.id.swipe_target (and optionally a SwipeLoadMoreFooterLayout below it).
 * Pulling the target down at its top refreshes, pulling it up at its bottom loads more.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private View mTarget;
    private SwipeLoadMoreFooterLayout mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /**
     * A new drag, refresh or load can start only while this is STATUS_DEFAULT.
     */
    private int mStatus = STATUS_DEFAULT;
    private final int mTouchSlop;
    /**
     * Pull distance that triggers a refresh, and a load-more when there is no footer: 60dp, e.g.
     * 120px at density 2.
     */
    private final int mTriggerOffset;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    /**
     * Current translationY of target and footer: positive while pulling down, negative while
     * pulling up.
     */
    private float mOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = findViewById(R.id.swipe_target);
        for (int i = 0; i < getChildCount(); i++) {
            // If there are several footer children, the loop keeps the last one it finds.
            if (getChildAt(i) instanceof SwipeLoadMoreFooterLayout) {
                mFooter = (SwipeLoadMoreFooterLayout) getChildAt(i);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFooter != null) {
            // 底部布局放在可见区域下方，上拉时随列表一起移上来
            int height = bottom - top;
            // Placed just below the layout's bottom edge, so the footer is off-screen until a
            // negative offset moves it up into view.
            mFooter.layout(0, height, right - left, height + mFooter.getMeasuredHeight());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /**
     * true 进入刷新状态并回调 onRefresh；false 结束刷新
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && mStatus == STATUS_DEFAULT) {
            mStatus = STATUS_REFRESHING;
            // There is no header, so the content returns to rest while refreshing.
            moveTo(0);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (!refreshing && mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            moveTo(0);
        }
    }

    /**
     * true 进入加载更多状态并回调 onLoadMore；false 结束加载
     */
    public void setLoadingMore(boolean loadingMore) {
        // Calls in any other status are ignored, e.g. setLoadingMore(true) while refreshing does
        // nothing.
        if (loadingMore && mStatus == STATUS_DEFAULT) {
            mStatus = STATUS_LOADING_MORE;
            if (mFooter != null) {
                // Shifts everything up by the footer's height so the footer is fully visible
                // during the load.
                moveTo(-mFooter.getHeight());
                mFooter.onLoadMore();
            } else {
                moveTo(0);
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else if (!loadingMore && mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_DEFAULT;
            if (mFooter != null) {
                // The footer gets onComplete and then onReset before the content slides back.
                mFooter.onComplete();
                mFooter.onReset();
            }
            moveTo(0);
        }
    }

    private void moveTo(float offset) {
        mOffset = offset;
        if (mTarget != null) {
            mTarget.setTranslationY(offset);
        }
        if (mFooter != null) {
            mFooter.setTranslationY(offset);
        }
    }

    /**
     * 列表已在顶部时下拉、已在底部时上拉，才开始拖动
     */
    private boolean startDrag(float y) {
        // Once a drag has started it stays started; while busy or without a target no new drag
        // begins.
        if (mDragging || mStatus != STATUS_DEFAULT || mTarget == null) {
            return mDragging;
        }
        float dy = y - mDownY;
        // canScrollVertically(-1) false means the target is at its top, so a downward pull past
        // the slop means refresh; an upward pull needs the target at its bottom.
        if (dy > mTouchSlop && mRefreshEnabled && !mTarget.canScrollVertically(-1)) {
            mPullDown = true;
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && !mTarget.canScrollVertically(1)) {
            mPullDown = false;
            if (mFooter != null) {
                mFooter.onPrepare();
            }
        } else {
            return false;
        }
        mDragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the child; until then the child keeps
                // scrolling normally.
                return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down makes the rest of the gesture come here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    // Half the finger distance gives resistance, e.g. a 250px pull moves the
                    // content 125px.
                    float offset = (ev.getY() - mDownY) / 2;
                    // Clamping keeps a pull-down from going negative if the finger moves back past
                    // its start point, and likewise for a pull-up.
                    moveTo(mPullDown ? Math.max(0, offset) : Math.min(0, offset));
                    if (!mPullDown && mFooter != null) {
                        mFooter.onMove((int) mOffset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (!mPullDown && mFooter != null) {
                        mFooter.onRelease();
                    }
                    // Load-more with a footer needs the footer's full height; otherwise 60dp is
                    // needed. With a 120px trigger, the 125px example above starts a refresh.
                    int trigger = !mPullDown && mFooter != null ? mFooter.getHeight() : mTriggerOffset;
                    if (Math.abs(mOffset) >= trigger) {
                        if (mPullDown) {
                            setRefreshing(true);
                        } else {
                            setLoadingMore(true);
                        }
                    } else {
                        if (mFooter != null) {
                            mFooter.onReset();
                        }
                        moveTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
