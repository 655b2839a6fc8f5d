/*
 * Binds each deduction to a row of labelled fields and never shows "null". An absent score leaves
 * the score text empty, an empty chapter or reason leaves just its label, and an empty knowledge
 * point shows 无.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.DedctmarksDetailedBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;
import com.belrario.utils.utils.StringUtils;

import java.util.List;

/**
 * 扣分明细：one deduction a row, with its date, chapter, knowledge point, score and reason.
 */
public class DedctmarksDetailedAdapter extends BaseAdapter<DedctmarksDetailedBean> {
    public DedctmarksDetailedAdapter(Context mContext, List<DedctmarksDetailedBean> list) {
        super(mContext, list, new int[]{R.layout.item_dedctmarks_detailed});
    }

    /**
     * A point score of 2 shows as "-2分", with the minus sign added here. A null score gives an
     * empty text instead of "-null分".
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, DedctmarksDetailedBean bean) {
        ((TextView) viewHolder.getView(R.id.tv_date)).setText(bean.getFormatDate());
        ((TextView) viewHolder.getView(R.id.tv_score)).setText(bean.getPointScore() == null ? "" : "-" + bean.getPointScore() + "分");
        ((TextView) viewHolder.getView(R.id.tv_chapter)).setText("章节：" + (StringUtils.isEmpty(bean.getChapterName()) ? "" : bean.getChapterName()));
        ((TextView) viewHolder.getView(R.id.tv_knowledge)).setText("知识点：" + (StringUtils.isEmpty(bean.getKnowledgeName()) ? "无" : bean.getKnowledgeName()));
        ((TextView) viewHolder.getView(R.id.tv_descs)).setText("理由：" + (StringUtils.isEmpty(bean.getDescs()) ? "" : bean.getDescs()));
    }
}
