/*
 * Fills the exam-news list with one row per NewsBean, showing title, message, formatted date and
 * one action button. Every button shares the listener given to the constructor, and that listener
 * finds the tapped row through the position stored on the button's tag.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.NewsBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 考试资讯列表适配器
 */
public class NewsListAdapter extends BaseAdapter<NewsBean> {
    //条目按钮点击
    private View.OnClickListener onClickListener;

    public NewsListAdapter(Context mContext, List<NewsBean> list, View.OnClickListener onClickListener) {
        super(mContext, list, new int[]{R.layout.item_news});
        this.onClickListener = onClickListener;
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, NewsBean bean) {
        // The user message may be null; title and content then fall back to empty text, and the
        // button shows the details label.
        NewsBean.UserMessageEntity userMessage = bean.getUserMessage();
        ((TextView) viewHolder.getView(R.id.tv_title)).setText(userMessage == null ? "" : userMessage.getTitle());
        ((TextView) viewHolder.getView(R.id.tv_content)).setText(userMessage == null ? "" : userMessage.getMessage());
        ((TextView) viewHolder.getView(R.id.tv_time)).setText(bean.getFormatDate());
        Button btnOperation = viewHolder.getView(R.id.btn_operation);
        // 课程消息去学习，其余消息看详情
        if (userMessage != null && userMessage.getMessage_type() == 9) {
            btnOperation.setText("立即学习");
        } else {
            btnOperation.setText("查看详情");
        }
        // The tag is rewritten on every bind, so a recycled button reports the row it currently
        // shows rather than the one it was first bound to.
        btnOperation.setTag(R.id.select_position, position);
        btnOperation.setOnClickListener(onClickListener);
    }
}
