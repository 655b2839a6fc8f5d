/*
 * Binds a list of MyReceivedExamTaskBean records to item_myreceived rows. getView reuses a
 * recycled row through its ViewHolder tag or inflates a new one. It then fills in the creator, the
 * task name, the end date (converted by DateUtils from the full timestamp pattern to yyyy-MM-dd)
 * and an exam result label. setExamState turns the exam status into a string from Res and a text
 * color. The list is used as passed in and must not be null.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyReceivedExamTaskBean;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.Res;

import java.util.List;

/**
 * 我收到的任务列表适配器
 */
public class MyReceivedAdapter extends BaseAdapter {

    //数据
    private List<MyReceivedExamTaskBean> list = null;

    private Context mContext;

    /**
     * Both references are stored as given, and nothing is computed here.
     */
    public MyReceivedAdapter(Context context, List<MyReceivedExamTaskBean> list) {
        this.mContext = context;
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        MyReceivedExamTaskBean bean = list.get(position);
        // With no recycled row, inflate one and cache its four TextViews in the tag. Otherwise
        // reuse the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myreceived, null);
            //  初始化
            viewHolder.tv_createname = convertView.findViewById(R.id.tv_createname);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_endtime = convertView.findViewById(R.id.tv_endtime);
            viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
            // 设置缓存
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 发起人：
        viewHolder.tv_createname.setText("发起人：" + bean.getCreateName());
        // 任务名称
        viewHolder.tv_name.setText(bean.getTaskName());
        // 截止时间
        viewHolder.tv_endtime.setText("截止时间：" + DateUtils.changeDateStyle(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // 状态
        setExamState(bean.getExamStatus(), viewHolder.tv_state);

        // All four views are set above, so a reused row shows nothing left over from its earlier
        // item.
        return convertView;
    }

    /**
     * 考试结果
     *
     * @param state 考试状态，1 为已通过，其余为未通过
     * @param tv_state 显示的控件
     */
    private void setExamState(int state, TextView tv_state) {
        // default is listed first, but Java still matches case 1 whatever the order. For example,
        // status 0, 2 or -1 all show str_not_through in color_E03236, and only 1 shows
        // str_already_passed in text_color_describe.
        String mstate = "";
        switch (state) {
            default:
                mstate = Res.getInstance().getString(R.string.str_not_through);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_E03236));
                break;
            case 1:
                mstate = Res.getInstance().getString(R.string.str_already_passed);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.text_color_describe));
                break;
        }
        tv_state.setText(mstate);
    }

    /**
     * Caches the row's four TextViews and is kept as the row's tag for reuse.
     */
    class ViewHolder {
        TextView tv_createname;
        TextView tv_name;
        TextView tv_endtime;
        TextView tv_state;
    }
}
