/*
 * Binds a list of MyLaunchExamTaskBean records to rows built from item_mylaunch. The constructor
 * keeps the context and list, then picks a prompt text size from the screen width. getView reuses
 * or inflates a row, caches its TextViews in a ViewHolder tag, and fills the date, task name, two
 * styled count prompts and a status label. setHonorsPrompt and setState both read mContext, and
 * setHonorsPrompt also reads promptTextSize. The span fields are rebuilt on every prompt call.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyLaunchExamTaskBean;
import com.belrario.utils.utils.DateUtils;

import java.util.List;

/**
 * 我发起的任务列表适配器
 */
public class MyLaunchAdapter extends BaseAdapter {

    //数据
    private List<MyLaunchExamTaskBean> list = null;
    /**
     * One set of these is shared across all rows: setHonorsPrompt replaces them on each call and
     * only reads them inside that call.
     */
    private SpannableString msp1, msp2, msp3;
    private SpannableStringBuilder ssb;
    private Context mContext;
    /**
     * Filled in initPromptTextSize, where only widthPixels is read.
     */
    private DisplayMetrics dm;
    /**
     * 提示文字的大小
     */
    private int promptTextSize = 25;

    /**
     * The list must not be null, since getCount and getView call it directly. The prompt size is
     * chosen only here, so a later change in screen width is not picked up.
     */
    public MyLaunchAdapter(Context context, List<MyLaunchExamTaskBean> list) {
        this.mContext = context;
        this.list = list;
        initPromptTextSize();
    }

    /**
     * 按屏幕宽度初始化提示文字大小
     */
    private void initPromptTextSize() {
        // The default of 25 is always overwritten. A width above 1000 px, such as 1080, gives 40,
        // and any width up to 1000, such as 720, gives 35. TextAppearanceSpan later uses this
        // value as a pixel size.
        dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        if (dm.widthPixels > 1000) {//基本适用1080的屏幕
            promptTextSize = 40;
        } else {
            promptTextSize = 35;
        }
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
        // The position serves as the id, so a row's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        MyLaunchExamTaskBean bean = list.get(position);
        // With no recycled row, inflate one and store its views in a ViewHolder tag. Otherwise
        // read the tag back, so findViewById runs only once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mylaunch, null);
            //  初始化
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_describe = convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
            viewHolder.tv_prompt = convertView.findViewById(R.id.tv_prompt);
            // 设置缓存
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //时间 yyyy-MM-dd
        viewHolder.tv_time.setText(DateUtils.changeDateStyle(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // 任务名称
        viewHolder.tv_name.setText(bean.getTaskName());
        // 应考试人数
        setHonorsPrompt("应考试人数：", bean.getExamNum() + "", "人", viewHolder.tv_describe);
        // 通过考试
        setHonorsPrompt("已通过：", bean.getExamPassNum() + "", "人", viewHolder.tv_prompt);

        // 状态
        setState(bean.getStatus(),viewHolder.tv_state);

        // All five views are written above, so a reused row keeps no text from the item it showed
        // before.
        return convertView;
    }

    /**
     * 设置带样式的提示文字
     *
     * @param text1 前缀
     * @param text2 数值
     * @param text3 后缀
     * @param tv_prompt 显示的控件
     */
    private void setHonorsPrompt(String text1, String text2, String text3, TextView tv_prompt) {

        // The prefix and suffix use color_app_describe and the number uses color_4F4F4F. For
        // example, ("已通过：", "12", "人") gives one string with only "12" in the second color, and
        // all three parts at promptTextSize.
        ColorStateList csl_01 = mContext.getResources().getColorStateList(R.color.color_app_describe);
        ColorStateList csl_02 = mContext.getResources().getColorStateList(R.color.color_4F4F4F);
        msp1 = new SpannableString(text1);
        msp2 = new SpannableString(text2);
        msp3 = new SpannableString(text3);
        ssb = new SpannableStringBuilder();

        // Each span covers its whole part, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the span.
        msp1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, csl_01, null), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, csl_02, null), 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, csl_01, null), 0, text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each part keeps its own span when appended, so one TextView shows all three styles.
        ssb.append(msp1).append(msp2).append(msp3);
        tv_prompt.setText(ssb);
    }

    /**
     * 设置状态  0.未开始  1.进行中  2.已结束
     */
    private void setState(int state, TextView tv_state) {

        // States 0 and 1 share color_E03236 and differ only in label, while state 2 uses
        // text_color_describe.
        String mstate = "";
        Integer color = 0;
        switch (state) {
            case 0:
                mstate = "未开始";
                color = R.color.color_E03236;
                break;
            case 1:
                mstate = "进行中";
                color = R.color.color_E03236;
                break;
            case 2:
                mstate = "已结束";
                color = R.color.text_color_describe;
                break;
        }
        tv_state.setText(mstate);
        tv_state.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * Holds the five TextViews, found once per inflated row, and is stored as that row's tag.
     */
    class ViewHolder {

        TextView tv_time;
        TextView tv_name;
        TextView tv_describe;
        TextView tv_state;
        TextView tv_prompt;
    }
}
