package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.IntegraldetailedBean;
import com.belrario.utils.utils.CommonUtil;

import java.util.List;

/**
 * 名称：积分明细适配器
 */
public class IntegraldetailedAdapter extends BaseAdapter {
    private Context mContext;
    private List<IntegraldetailedBean.DetailsEntity> list;

    public IntegraldetailedAdapter(Context mContext, List<IntegraldetailedBean.DetailsEntity> list) {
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
        IntegraldetailedBean.DetailsEntity bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integraldetailed, null);
            viewHolder.tv_descs = (TextView) convertView.findViewById(R.id.tv_descs);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_descs.setText(bean.getDescs());
        viewHolder.tv_time.setText(bean.getCreateTime());
        //获得积分前加"+"号
        String score = CommonUtil.transformationNumber(bean.getScore(), 1);
        viewHolder.tv_score.setText(bean.getScore() > 0 ? "+" + score : score);
        return convertView;
    }

    class ViewHolder {
        TextView tv_descs;
        TextView tv_time;
        TextView tv_score;
    }
}
