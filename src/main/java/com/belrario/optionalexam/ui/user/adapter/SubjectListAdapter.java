/*
 * Lists a bank's questions, each numbered from its position plus one; position 0 shows "1、" before
 * the question text. A type label from getTypeName goes beside it.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 题目列表：the number, type and text of each question of a bank.
 */
public class SubjectListAdapter extends BaseAdapter<MyQuestionBean> {
    public SubjectListAdapter(Context mContext, List<MyQuestionBean> list) {
        super(mContext, list, new int[]{R.layout.item_subject_list});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, MyQuestionBean bean) {
        ((TextView) viewHolder.getView(R.id.tv_type)).setText(getTypeName(bean.getQuestionType()));
        ((TextView) viewHolder.getView(R.id.tv_name)).setText((position + 1) + "、" + bean.getQuestion());
    }

    /**
     * Maps questionType 1, 2 and 3 to 单选题, 多选题 and 判断题. Any other value yields an empty label
     * instead of failing.
     */
    private String getTypeName(int questionType) {
        switch (questionType) {
            case 1:
                return "单选题";
            case 2:
                return "多选题";
            case 3:
                return "判断题";
            default:
                return "";
        }
    }
}
