/*
 * Binds exam-record rows. The layout array given to the base class holds only item_exam_record,
 * and convert writes one ExamRecordBean's fields into that row's views.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exam.beans.ExamRecordBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * One row per exam attempt: date, score, description (result and time taken) and source.
 */
public class ExamRecordAdapter extends BaseAdapter<ExamRecordBean> {
    public ExamRecordAdapter(Context context, List<ExamRecordBean> records) {
        super(context, records, new int[]{R.layout.item_exam_record});
    }

    /**
     * convert only copies the bean's ready-made texts into the row. The date comes already
     * formatted from getFormatDate, and the score gets the unit "分" appended, so 85 reads "85分".
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, ExamRecordBean bean) {
        ((TextView) viewHolder.getView(R.id.tv_date)).setText(bean.getFormatDate());
        ((TextView) viewHolder.getView(R.id.tv_descs)).setText(bean.getDescs());
        ((TextView) viewHolder.getView(R.id.tv_source)).setText(bean.getSource());
        ((TextView) viewHolder.getView(R.id.tv_score)).setText(bean.getScore() + "分");
    }
}
