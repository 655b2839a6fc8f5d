/*
 * Lists chapter entries with a check icon each. Which entries are ticked is read at bind time from
 * the static examDimesionalityMap on CheckOperationActivity, looked up by chapter id.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.ui.task.activity.CheckOperationActivity;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 考试维度列表；勾选状态取自 CheckOperationActivity.examDimesionalityMap
 */
public class ExamDimesionalityAdapter extends BaseAdapter<RangeBean.ChapterListEntity> {

    public ExamDimesionalityAdapter(Context context, List<RangeBean.ChapterListEntity> data) {
        super(context, data, new int[]{R.layout.item_task_check});
    }

    /**
     * Only a non-null value stored under the chapter's id gives the ticked icon; a null map or an
     * absent id gives the empty one. Since nothing here writes the map, changing a tick means
     * editing the map and then redrawing the list.
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, RangeBean.ChapterListEntity itemBean) {
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getName());
        ((ImageView) viewHolder.getView(R.id.iv_check)).setImageResource(CheckOperationActivity.examDimesionalityMap != null
                && CheckOperationActivity.examDimesionalityMap.get(itemBean.getId()) != null ? R.mipmap.circular_check_ok : R.mipmap.circular_check_no);
    }
}
