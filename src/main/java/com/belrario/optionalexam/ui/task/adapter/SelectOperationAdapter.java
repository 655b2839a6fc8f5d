/*
 * Binds options to name-and-check rows for a single-choice list. An option is ticked when its id
 * has a non-null value in SelectOperationActivity.map.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.QuestionsOptionBean;
import com.belrario.optionalexam.ui.task.activity.SelectOperationActivity;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 题库类型、开始时间方式的单选列表；勾选状态取自 SelectOperationActivity.map
 */
public class SelectOperationAdapter extends BaseAdapter<QuestionsOptionBean> {

    public SelectOperationAdapter(Context context, List<QuestionsOptionBean> data) {
        super(context, data, new int[]{R.layout.item_task_check});
    }

    /**
     * Nothing here enforces a single choice: every id present in the map is ticked. Keeping only
     * one entry in the map is up to whoever edits it, and the list must be redrawn afterwards.
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, QuestionsOptionBean itemBean) {
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getName());
        ((ImageView) viewHolder.getView(R.id.iv_check)).setImageResource(SelectOperationActivity.map != null
                && SelectOperationActivity.map.get(itemBean.getId()) != null ? R.mipmap.circular_check_ok : R.mipmap.circular_check_no);
    }
}
