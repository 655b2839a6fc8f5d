/*
 * Exposes range names as wheel picker rows: row i shows the name of rangeList element i, or an
 * empty string when that element is null. A null list yields 0 rows.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;

import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.utils.widget.WheelView.Adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SelectRangeAdapter extends AbstractWheelTextAdapter {

    private List<RangeBean> rangeList = null;

    public SelectRangeAdapter(Context context, List<RangeBean> rangeList) {
        super(context);
        this.rangeList = rangeList;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return rangeList.get(index) != null ? rangeList.get(index).getName() : "";
    }

    @Override
    public int getItemsCount() {
        return rangeList != null ? rangeList.size() : 0;
    }

}
