/*
 * Lists the names of CurrentPersonAllrolesBean elements for a wheel picker. getItemsCount gives
 * the list size, or 0 when no list was passed. getItemText returns the name at an index and falls
 * back to an empty string for a null element.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;

import com.belrario.optionalexam.bean.CurrentPersonAllrolesBean;
import com.belrario.utils.widget.WheelView.Adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SelectRoleAdapter extends AbstractWheelTextAdapter {

    private List<CurrentPersonAllrolesBean> currentPersonAllrolesBeanList = null;

    public SelectRoleAdapter(Context context, List<CurrentPersonAllrolesBean> currentPersonAllrolesBeanList) {
        super(context);
        this.currentPersonAllrolesBeanList = currentPersonAllrolesBeanList;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return currentPersonAllrolesBeanList.get(index) != null ? currentPersonAllrolesBeanList.get(index).getName() : "";
    }

    @Override
    public int getItemsCount() {
        return currentPersonAllrolesBeanList != null ? currentPersonAllrolesBeanList.size() : 0;
    }

}
