package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionBean;

import java.util.List;

/**
 * 题目列表：the number, type and text of each question of a bank.
 */
public class SubjectListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyQuestionBean> list = null;

    public SubjectListAdapter(Context mContext, List<MyQuestionBean> list) {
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
        MyQuestionBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subject_list, null);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_type.setText(getTypeName(bean.getQuestionType()));
        viewHolder.tv_name.setText((position + 1) + "、" + bean.getQuestion());
        return convertView;
    }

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

    class ViewHolder {
        TextView tv_type;
        TextView tv_name;
    }
}
