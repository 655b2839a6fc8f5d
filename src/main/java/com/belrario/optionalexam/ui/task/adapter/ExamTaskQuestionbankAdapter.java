/*
 * Binds question banks to title-and-check rows. A row is ticked when its id has a non-null value
 * in CheckOperationActivity.questionbankMap at bind time.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionbankBean;
import com.belrario.optionalexam.ui.task.activity.CheckOperationActivity;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 我的题库列表（多选）；勾选状态取自 CheckOperationActivity.questionbankMap
 */
public class ExamTaskQuestionbankAdapter extends BaseAdapter<MyQuestionbankBean> {

    public ExamTaskQuestionbankAdapter(Context context, List<MyQuestionbankBean> data) {
        super(context, data, new int[]{R.layout.item_task_check});
    }

    /**
     * The adapter keeps no selection of its own: a null map or a missing id shows the unticked
     * icon. After the map changes, the list must be redrawn for the ticks to follow.
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, MyQuestionbankBean itemBean) {
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getTitle());
        ((ImageView) viewHolder.getView(R.id.iv_check)).setImageResource(CheckOperationActivity.questionbankMap != null
                && CheckOperationActivity.questionbankMap.get(itemBean.getId()) != null ? R.mipmap.circular_check_ok : R.mipmap.circular_check_no);
    }
}
