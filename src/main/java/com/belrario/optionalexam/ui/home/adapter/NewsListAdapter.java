package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.NewsBean;

import java.util.List;

/**
 * 考试资讯列表适配器
 */
public class NewsListAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewsBean> list = null;

    //条目按钮点击
    private View.OnClickListener onClickListener;

    public NewsListAdapter(Context mContext, List<NewsBean> list, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.onClickListener = onClickListener;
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
        NewsBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.btn_operation = (Button) convertView.findViewById(R.id.btn_operation);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewsBean.UserMessageEntity userMessage = bean.getUserMessage();
        viewHolder.tv_title.setText(userMessage == null ? "" : userMessage.getTitle());
        viewHolder.tv_content.setText(userMessage == null ? "" : userMessage.getMessage());
        viewHolder.tv_time.setText(bean.getFormatDate());
        // 课程消息去学习，其余消息看详情
        if (userMessage != null && userMessage.getMessage_type() == 9) {
            viewHolder.btn_operation.setText("立即学习");
        } else {
            viewHolder.btn_operation.setText("查看详情");
        }
        viewHolder.btn_operation.setTag(R.id.select_position, position);
        viewHolder.btn_operation.setOnClickListener(onClickListener);

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
        Button btn_operation;
    }
}
