/*
 * Binds each examinee's result to a row: name, duty, best score, attempts used out of attempts
 * allowed, and a pass or fail label coloured to match.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamDetailsBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 考试详情中每位考试人员的成绩：姓名、岗位、最高分、已考次数、是否通过
 */
public class SchoolReportAdapter extends BaseAdapter<ExamDetailsBean.ExamListEntity> {

    public SchoolReportAdapter(Context context, List<ExamDetailsBean.ExamListEntity> data) {
        super(context, data, new int[]{R.layout.item_school_report});
    }

    /**
     * The pattern 0.# gives at most one decimal and drops a trailing zero, with half-even
     * rounding: 85 shows 85, 85.25 shows 85.2, 0.5 shows 0.5. Attempts read as used/allowed, for
     * example 1/3.
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, ExamDetailsBean.ExamListEntity itemBean) {
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getEmpName());
        ((TextView) viewHolder.getView(R.id.tv_duty)).setText(itemBean.getDutyName());
        ((TextView) viewHolder.getView(R.id.tv_score)).setText("最高分：" + new DecimalFormat("0.#").format(itemBean.getScore()));
        ((TextView) viewHolder.getView(R.id.tv_count)).setText("已考：" + itemBean.getUsedCount() + "/" + itemBean.getPermitCount() + "次");
        TextView tvState = viewHolder.getView(R.id.tv_state);
        // Only examStatus 1 counts as passed; every other value, including 0, shows the red
        // not-passed label.
        boolean passed = itemBean.getExamStatus() == 1;
        tvState.setText(mContext.getString(passed ? R.string.str_already_passed : R.string.str_not_through));
        tvState.setTextColor(mContext.getResources().getColor(passed ? R.color.color_00C244 : R.color.color_E03236));
    }
}
