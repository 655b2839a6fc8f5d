package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SubordinateBean;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The people picked for a check. Once a role is chosen (isSwitchRole), each row also shows the
 * person's role and synthesis score.
 */
public class CheckSubordinateAdapter extends BaseAdapter {

    private Context mContext;
    private List<SubordinateBean> list = null;

    public CheckSubordinateAdapter(Context mContext, List<SubordinateBean> list) {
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
        SubordinateBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_subordinate, null);
            viewHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_deptName = (TextView) convertView.findViewById(R.id.tv_deptName);
            viewHolder.tv_role = (TextView) convertView.findViewById(R.id.tv_defaultRole);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_synthesScore);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage("http://imgcloud.example" + bean.getHeadPic(), viewHolder.img_head, MyApplication.getHeadDefaultImgOption());
        viewHolder.tv_name.setText(bean.getEmpName());
        viewHolder.tv_deptName.setText(bean.getDeptName());
        if (bean.isSwitchRole()) {
            viewHolder.tv_role.setVisibility(View.VISIBLE);
            viewHolder.tv_score.setVisibility(View.VISIBLE);
            viewHolder.tv_role.setText(bean.getDefaultRole());
            viewHolder.tv_score.setText("综合得分：" + CommonUtil.transformationNumber(bean.getSynthesScore(), 1));
        } else {
            viewHolder.tv_role.setVisibility(View.GONE);
            viewHolder.tv_score.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView img_head;
        TextView tv_name;
        TextView tv_deptName;
        TextView tv_role;
        TextView tv_score;
    }
}
