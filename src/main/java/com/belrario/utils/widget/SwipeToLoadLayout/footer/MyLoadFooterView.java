/*
 * Footer view that shows a load-more swipe's progress with a prompt text and a progress bar. Both
 * child views are found once inflation finishes. onMove then switches the prompt between a pull
 * hint and a release hint by comparing the drag distance with a footer height dimension.
 * onLoadMore shows the bar with a loading text, onComplete hides it with a success text, and
 * onReset only hides the bar.
 */
package com.belrario.utils.widget.SwipeToLoadLayout.footer;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrario.utils.R;
import com.belrario.utils.widget.SwipeToLoadLayout.SwipeLoadMoreFooterLayout;

public class MyLoadFooterView extends SwipeLoadMoreFooterLayout {
    /**
     * Drag distance, in pixels, at which the prompt switches to the release hint. It is read when
     * the object is constructed.
     */
    private int mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height);
    private TextView tvLoadPrompt;
    private ProgressBar progressBar;

    public MyLoadFooterView(Context context) {
        this(context, null);
    }

    public MyLoadFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLoadFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation. Every callback below uses these two fields, so
        // the view must be inflated from XML with these ids.
        tvLoadPrompt = (TextView) findViewById(R.id.tv_load_prompt);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onRelease() {
        // Release and prepare only log; the prompt text is set by onMove.
        Log.d("TwitterRefreshHeader", "onRelease()");
    }

    @Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once the load has completed, later moves leave the success text in place.
        if (!isComplete) {
            progressBar.setVisibility(View.GONE);
            // Example: with a height of 100 px, y = -120 gives 120 >= 100 and shows the release
            // hint, while y = -60 shows the pull hint.
            if (-y >= mFooterHeight) {
                Paint paint = tvLoadPrompt.getPaint();
                int len = (int) paint.measureText(mContext.getString(R.string.str_refresh_release,
                        mContext.getString(R.string.str_load)));
                // The prompt's width is fixed to the measured release text before the text is set.
                // The pull-hint branch never resets it, so the shorter hint keeps that width.
                tvLoadPrompt.getLayoutParams().width = len;
                tvLoadPrompt.setText(mContext.getString(R.string.str_refresh_release,
                        mContext.getString(R.string.str_load)));
            } else {
                tvLoadPrompt.setText(mContext.getString(R.string.str_load_more));
            }
        }
    }

    @Override
    public void onLoadMore() {
        progressBar.setVisibility(View.VISIBLE);
        tvLoadPrompt.setText(mContext.getString(R.string.str_being,
                mContext.getString(R.string.str_load)));
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        tvLoadPrompt.setText(mContext.getString(R.string.str_success_hint, mContext.getString(R.string.str_load)));
    }

    @Override
    public void onReset() {
        // Only the bar is hidden; the text stays until the next onMove.
        progressBar.setVisibility(View.GONE);
    }
}
