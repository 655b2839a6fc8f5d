/*
 * Binds each time-screen type to a row showing its describe text. The bean whose isSelected is
 * true gets a white background and color_E03236 text, and the others get color_F2F2F2 and
 * color_333333. To move the highlight, the caller flips isSelected on the beans and refreshes.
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
 * 时间筛选的类型列表（入职时间、转岗时间、试用期），选中项白底红字
 */
public class TimeScreenTypeAdapter extends BaseAdapter<TimeScreenBean> {

    public TimeScreenTypeAdapter(Context context, List<TimeScreenBean> data) {
        super(context, data, new int[]{R.layout.item_task_screen});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, TimeScreenBean itemBean) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getDescribe());
        tvName.setTextColor(mContext.getResources().getColor(itemBean.isSelected() ? R.color.color_E03236 : R.color.color_333333));
        // Both background and text colour are set on every bind, so a recycled row never keeps the
        // highlight of the item it showed before.
        tvName.setBackgroundResource(itemBean.isSelected() ? R.color.white : R.color.color_F2F2F2);
    }
}
