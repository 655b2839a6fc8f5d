/*
 * Abstract FrameLayout base for a footer that SwipeToLoadLayout finds among its children and
 * drives through onPrepare, onMove, onRelease, onLoadMore, onComplete and onReset; subclasses
 * supply those reactions.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of a load-more footer placed inside SwipeToLoadLayout; the layout drives its trigger steps.
 */
public abstract class SwipeLoadMoreFooterLayout extends FrameLayout implements SwipeTrigger, SwipeLoadMoreTrigger {

    /**
     * Kept for subclasses that build their footer content.
     */
    protected Context mContext;

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
}
