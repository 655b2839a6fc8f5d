/*
 * Horizontal row of equal-width text segments, built once in the constructor from the texts
 * attribute, with one segment highlighted. A tap on a segment first updates the highlight through
 * setCurrentIndex and then reports the index to the listener. Calling setCurrentIndex directly
 * changes the highlight without notifying anyone.
 */
package com.belrario.utils.widget.SegmentView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.utils.R;

/**
 * 分段选择控件：一行等宽的分段，文字来自布局属性 app:texts（以"|"分隔），选中的一段高亮
 */
public class SegmentControl extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFE03236;
    private static final int COLOR_NORMAL = 0xFFFFFFFF;

    private int mCurrentIndex;
    private OnSegmentControlClickListener mOnSegmentControlClickListener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(COLOR_NORMAL);
        // A 1dp stroke with 1dp padding on every side keeps the border visible around the
        // segments, which paint their own backgrounds over the rest.
        border.setStroke((int) density, COLOR_SELECTED);
        border.setCornerRadius(4 * density);
        setBackground(border);
        int padding = (int) density;
        setPadding(padding, padding, padding, padding);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = a.getString(R.styleable.SegmentControl_texts);
        a.recycle();
        if (texts != null) {
            // split takes a regex, so the bar is escaped; trailing empty items are dropped, e.g.
            // "Day|Week|" gives two segments.
            String[] items = texts.split("\\|");
            for (int i = 0; i < items.length; i++) {
                TextView textView = new TextView(context);
                textView.setText(items[i]);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentIndex(index);
                        if (mOnSegmentControlClickListener != null) {
                            mOnSegmentControlClickListener.onSegmentControlClick(index);
                        }
                    }
                });
                // Width 0 with weight 1 shares the row equally among all segments.
                addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        // Highlights the first segment at start; with no texts there are no children and nothing
        // changes.
        setCurrentIndex(0);
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        // Every child is cast to TextView, so a child of any other kind would throw here. An index
        // outside 0..childCount-1 leaves no segment highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            // The two colours swap between background and text, so the chosen segment looks
            // inverted against the others.
            textView.setBackgroundColor(i == mCurrentIndex ? COLOR_SELECTED : COLOR_NORMAL);
            textView.setTextColor(i == mCurrentIndex ? COLOR_NORMAL : COLOR_SELECTED);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mOnSegmentControlClickListener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
