/*
 * Binds each chapter of a range to a check row showing its name, its question count and a check
 * icon. The checked state is not kept in the bean. It is looked up by chapter id in the static
 * CheckOperationActivity.chapterMap, so whatever changes that map must refresh this adapter for
 * the icons to follow.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.ui.task.activity.CheckOperationActivity;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 章节列表（含题目数）；勾选状态取自 CheckOperationActivity.chapterMap
 */
public class TaskChapterAdapter extends BaseAdapter<RangeBean.ChapterListEntity> {

    public TaskChapterAdapter(Context context, List<RangeBean.ChapterListEntity> data) {
        super(context, data, new int[]{R.layout.item_task_check});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, RangeBean.ChapterListEntity itemBean) {
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getName());
        TextView tvDescribe = viewHolder.getView(R.id.tv_describe);
        tvDescribe.setVisibility(View.VISIBLE);
        // A subject number of 12 shows as "12题". The icon is checked only when chapterMap exists
        // and holds a non-null value for this id; a null map shows every chapter unchecked.
        tvDescribe.setText(itemBean.getSubjectNumber() + "题");
        ((ImageView) viewHolder.getView(R.id.iv_check)).setImageResource(CheckOperationActivity.chapterMap != null
                && CheckOperationActivity.chapterMap.get(itemBean.getId()) != null ? R.mipmap.circular_check_ok : R.mipmap.circular_check_no);
    }
}
