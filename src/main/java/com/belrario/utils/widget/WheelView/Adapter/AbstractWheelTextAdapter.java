/*
 * Base wheel adapter that turns getItemText into single-line TextViews. getItem checks the index,
 * reuses the cached view when it is a TextView and otherwise builds one with fixed padding,
 * centring and 18sp text. Observer registration is held in a DataSetObservable.
 */
package com.belrario.utils.widget.WheelView.Adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are single-line texts given by getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private final DataSetObservable mObservable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns text for specified item
     *
     * @param index the item index
     * @return the text of specified items
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parentGroup) {
        // An index outside 0..getItemsCount()-1 gives null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Reusing the caller's view when it is a TextView lets the wheel's per-slot cache avoid
        // creating a view on every draw.
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        CharSequence text = getItemText(index);
        // A null text shows as an empty row.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parentGroup) {
        // No empty view is built; whatever the caller cached is returned, possibly null.
        return cachedView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // A single line keeps every row the same height, and WheelView measures that height once
        // from item 0.
        textView.setMaxLines(1);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
