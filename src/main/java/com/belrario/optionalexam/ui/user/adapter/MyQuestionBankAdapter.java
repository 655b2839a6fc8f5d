package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionbankBean;

import java.util.List;

/**
 * 我的题库列表。Each row carries its position as the tag of its clickable layout, and taps go to the
 * listener the screen passes in.
 */
public class MyQuestionBankAdapter extends BaseAdapter {

    private Context mContext;
    private View.OnClickListener onClickListener;
    private List<MyQuestionbankBean> list = null;

    public MyQuestionBankAdapter(Context mContext, View.OnClickListener onClickListener, List<MyQuestionbankBean> list) {
        this.mContext = mContext;
        this.onClickListener = onClickListener;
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
        MyQuestionbankBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myquestionbank, null);
            viewHolder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_number.setText((bean.getSubjectList() == null ? 0 : bean.getSubjectList().size()) + "题");
        viewHolder.layout_item.setTag(position);
        viewHolder.layout_item.setOnClickListener(onClickListener);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout_item;
        TextView tv_title;
        TextView tv_number;
    }
}
