/*
 * Binds duty conditions to single text rows. The duty name shows in a highlight colour when the
 * bean reports selected, and in a neutral colour otherwise.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.QuartersConditionBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 岗位筛选列表，选中项标红
 */
public class QuartersConditionAdapter extends BaseAdapter<QuartersConditionBean> {

    public QuartersConditionAdapter(Context context, List<QuartersConditionBean> data) {
        super(context, data, new int[]{R.layout.item_task_screen});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, QuartersConditionBean itemBean) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getDutyName());
        // The colour is set on every bind in both cases, so a recycled row never keeps the
        // previous item's highlight.
        tvName.setTextColor(mContext.getResources().getColor(itemBean.isSelected() ? R.color.color_E03236 : R.color.color_333333));
    }
}
