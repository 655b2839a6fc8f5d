/*
 * Binds each time value of the chosen type to a row with its content text, coloured by the bean's
 * isSelected flag. It shares item_task_screen with the type list but leaves the row background
 * untouched.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.TimeScreenBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 时间筛选的取值列表（不限、一个月...），选中项标红
 */
public class TimeScreenValueAdapter extends BaseAdapter<TimeScreenBean.TimeListEntity> {

    public TimeScreenValueAdapter(Context context, List<TimeScreenBean.TimeListEntity> data) {
        super(context, data, new int[]{R.layout.item_task_screen});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, TimeScreenBean.TimeListEntity itemBean) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getContent());
        // Both colours are chosen on every bind, so a reused row cannot keep a stale selected
        // colour.
        tvName.setTextColor(mContext.getResources().getColor(itemBean.isSelected() ? R.color.color_E03236 : R.color.color_333333));
    }
}
