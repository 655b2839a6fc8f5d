/*
 * Supplies rows for a score leaderboard from a list of DataEntity entries, where list order is the
 * ranking. getView inflates each row once and caches its child views in a ViewHolder stored as the
 * row's tag. On every call it rewrites the highlight, rank badge, avatar, name, department and
 * score, so a recycled row keeps nothing from its previous entry. The signed-in user's own entry,
 * matched by employee number, gets a grey background, and the first three positions show a crown
 * image instead of a number.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.IntegralboardBean;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description：积分榜页面Adpater
 */

public class IntegralboardAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Kept by reference from the constructor. getCount and getView read it directly, so changes
     * the caller makes to this list appear after notifyDataSetChanged.
     */
    private List<IntegralboardBean.DataEntity> list = null;

    public IntegralboardAdapter(Context mContext, List<IntegralboardBean.DataEntity> list) {
        //初始化数据和上下文；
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
        // Ids are simply positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralboardBean.DataEntity bean = list.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integralboar, null);
            viewHolder.layout_integralboard = (LinearLayout) convertView.findViewById(R.id.layout_integralboard);
            viewHolder.img_crown = (ImageView) convertView.findViewById(R.id.img_crown);
            viewHolder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
            viewHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_deptName = (TextView) convertView.findViewById(R.id.tv_deptName);
            viewHolder.tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //给当前用户自己的条目添加显示背景颜色
        if (!StringUtils.isEmpty(UserInfoUtils.getInstance(mContext).getEmpNumber()) && UserInfoUtils.getInstance(mContext).getEmpNumber().equals(bean.getEmpNumber())) {
            // The highlight applies only when the stored employee number is non-empty and equals
            // this entry's number. The else branch resets the row to white because a recycled row
            // may still carry the highlight from another entry.
            viewHolder.layout_integralboard.setBackgroundColor(Color.parseColor("#F1F1F1"));
        } else {
            viewHolder.layout_integralboard.setBackgroundColor(Color.WHITE);
        }

        //判断是否显示皇冠和排名
        isShowCrown(position, viewHolder.img_crown, viewHolder.tv_ranking);

        // The rank is the 1-based position, so position 4 shows "5". It is set for the top three
        // as well, where isShowCrown has already hidden the text.
        viewHolder.tv_ranking.setText(position + 1 + "");

        ImageLoader.getInstance().displayImage("http://imgcloud.example" + bean.getHeadPic(), viewHolder.img_head, MyApplication.getHeadDefaultImgOption());

        viewHolder.tv_name.setText(bean.getEmpName());
        viewHolder.tv_deptName.setText(bean.getDeptName());

        viewHolder.tv_integral.setText(CommonUtil.transformationNumber(bean.getSumScore(), 1));

        return convertView;
    }

    /**
     * Positions 0, 1 and 2 show crown_1, crown_2 and crown_3 and hide the rank text. Every other
     * position hides the crown and shows the number. Each branch sets both visibilities because
     * the views may come from a recycled row.
     */
    private void isShowCrown(int position, ImageView img_crown, TextView tv_ranking) {
        switch (position) {
            case 0:
                img_crown.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                img_crown.setBackgroundResource(R.mipmap.crown_1);
                break;
            case 1:
                img_crown.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                img_crown.setBackgroundResource(R.mipmap.crown_2);
                break;
            case 2:
                img_crown.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                img_crown.setBackgroundResource(R.mipmap.crown_3);
                break;

            default:
                img_crown.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        LinearLayout layout_integralboard;

        ImageView img_crown;
        TextView tv_ranking;
        CircleImageView img_head;
        TextView tv_name;
        TextView tv_deptName;
        TextView tv_integral;
    }
}
