package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.DedctmarksDetailedBean;
import com.belrario.utils.utils.StringUtils;

import java.util.List;

/**
 * 扣分明细：one deduction a row, with its date, chapter, knowledge point, score and reason.
 */
public class DedctmarksDetailedAdapter extends BaseAdapter {

    private Context mContext;
    private List<DedctmarksDetailedBean> list = null;

    public DedctmarksDetailedAdapter(Context mContext, List<DedctmarksDetailedBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DedctmarksDetailedBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dedctmarks_detailed, null);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.tv_chapter = (TextView) convertView.findViewById(R.id.tv_chapter);
            viewHolder.tv_knowledge = (TextView) convertView.findViewById(R.id.tv_knowledge);
            viewHolder.tv_descs = (TextView) convertView.findViewById(R.id.tv_descs);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_date.setText(bean.getFormatDate());
        viewHolder.tv_score.setText(bean.getPointScore() == null ? "" : "-" + bean.getPointScore() + "分");
        viewHolder.tv_chapter.setText("章节：" + (StringUtils.isEmpty(bean.getChapterName()) ? "" : bean.getChapterName()));
        viewHolder.tv_knowledge.setText("知识点：" + (StringUtils.isEmpty(bean.getKnowledgeName()) ? "无" : bean.getKnowledgeName()));
        viewHolder.tv_descs.setText("理由：" + (StringUtils.isEmpty(bean.getDescs()) ? "" : bean.getDescs()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_score;
        TextView tv_chapter;
        TextView tv_knowledge;
        TextView tv_descs;
    }
}
