/*
 * Binds each course label's name into a row inflated from item_classification_child.
 */
package com.belrario.optionalexam.ui.classification.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassificationBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

public class ClassifyChildAdapter extends BaseAdapter<ClassificationBean.CourseLabelsBean> {
    private int select = -1;

    public ClassifyChildAdapter(Context context, List<ClassificationBean.CourseLabelsBean> data) {
        super(context, data, new int[]{R.layout.item_classification_child});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, final int position, ClassificationBean.CourseLabelsBean itemBean) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getLabelName());
    }

    /**
     * Stores the index and calls notifyDataSetChanged, which rebinds every row through convert.
     */
    public void setSelect(int select) {
        this.select = select;
        // 通知刷新
        notifyDataSetChanged();
    }

}
