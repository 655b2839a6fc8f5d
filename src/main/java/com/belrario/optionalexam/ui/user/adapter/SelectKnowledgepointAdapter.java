/*
 * Supplies knowledge point names to a wheel picker, one row per list element. A null list counts
 * as 0 rows, and a null element is shown as an empty string instead of a name.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;

import com.belrario.optionalexam.bean.KnowledgepointBean;
import com.belrario.utils.widget.WheelView.Adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SelectKnowledgepointAdapter extends AbstractWheelTextAdapter {

    private List<KnowledgepointBean> knowledgepointList = null;

    public SelectKnowledgepointAdapter(Context context, List<KnowledgepointBean> knowledgepointList) {
        super(context);
        this.knowledgepointList = knowledgepointList;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return knowledgepointList.get(index) != null ? knowledgepointList.get(index).getName() : "";
    }

    @Override
    public int getItemsCount() {
        return knowledgepointList != null ? knowledgepointList.size() : 0;
    }

}
