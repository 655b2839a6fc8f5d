/*
 * Fills a ranking list from IntegralboardBean.DataEntity rows, inflating item_integralboar rows
 * and reusing them through a ViewHolder kept in the view tag. Rank comes from list position, not
 * from the bean. The first three rows show a crown image instead of a number, and later rows show
 * position plus one. The row whose employee number matches the logged-in user gets a light grey
 * background, and every other row is white. Each row also loads a head picture and shows the name,
 * the department and the day total.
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
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 名称：答题榜适配器
 */
public class AnswerboardAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied. getCount calls size() on it, so the list must not be null.
     */
    private List<IntegralboardBean.DataEntity> list = null;

    public AnswerboardAdapter(Context mContext, List<IntegralboardBean.DataEntity> list) {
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
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IntegralboardBean.DataEntity bean = list.get(position);
        final ViewHolder viewHolder;
        // Inflates and looks up children only when there is no recycled view. A recycled view
        // brings back the holder stored by setTag below.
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
        // Both the crown logic and the background branch set each state explicitly. This matters
        // because a recycled row keeps its old visibility and colour. For example, a view first
        // used at position 0 and reused at position 5 gets its crown hidden and its number shown
        // again.
        isShowCrown(position, viewHolder.img_crown, viewHolder.tv_ranking);
        // Evaluated left to right, the int addition happens before the string conversion, so
        // position 4 displays "5".
        viewHolder.tv_ranking.setText(position + 1 + "");
        // If the stored employee number is empty, no row is highlighted, because the equality
        // check never runs.
        if (!StringUtils.isEmpty(UserInfoUtils.getInstance(mContext).getEmpNumber()) && UserInfoUtils.getInstance(mContext).getEmpNumber().equals(bean.getEmpNumber())) {
            viewHolder.layout_integralboard.setBackgroundColor(Color.parseColor("#F1F1F1"));
        } else {
            viewHolder.layout_integralboard.setBackgroundColor(Color.WHITE);
        }
        // The URL is a fixed host prefix followed by the bean's head picture path, loaded with the
        // app's head-image display options.
        ImageLoader.getInstance().displayImage("http://imgcloud.example" + bean.getHeadPic(), viewHolder.img_head, MyApplication.getHeadDefaultImgOption());
        viewHolder.tv_name.setText(bean.getEmpName());
        viewHolder.tv_deptName.setText(bean.getDeptName());
        if (!StringUtils.isEmpty(bean.getDayTotal() + "")) {
            viewHolder.tv_integral.setText(bean.getDayTotal() + "");
        } else {
            viewHolder.tv_integral.setText("0");
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout_integralboard;
        ImageView img_crown;
        TextView tv_ranking;
        CircleImageView img_head;
        TextView tv_name;
        TextView tv_deptName;
        TextView tv_integral;
    }

    /**
     * Positions 0, 1 and 2 show the crown_1, crown_2 and crown_3 backgrounds and hide the rank
     * text. Any other position hides the crown and shows the number.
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
}
