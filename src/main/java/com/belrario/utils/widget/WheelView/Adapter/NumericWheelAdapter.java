/*
 * Wheel adapter for consecutive integers: index 0 is minValue and the last index is maxValue.
 */
package com.belrario.utils.widget.WheelView.Adapter;

import android.content.Context;

/**
 * Wheel adapter for the numbers minValue..maxValue, each shown with an optional format and label.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * 设置单位（如"年"），显示在数字后面
     */
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index maps linearly, e.g. minValue 1990 gives 1995 at index 5; a format such as
        // "%02d" turns 5 into "05", and the label is appended after formatting.
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, e.g. 1 to 12 gives 12 items; if maxValue is below minValue the
        // count is zero or negative.
        return maxValue - minValue + 1;
    }
}
