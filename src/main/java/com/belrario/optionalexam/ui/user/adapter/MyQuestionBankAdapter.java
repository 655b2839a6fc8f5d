/*
 * Lists question banks with a title and a question count, counting 0 when the subject list is
 * null. Clicks are not handled here. Each row's layout_item carries its adapter position as an
 * Integer tag and calls the listener supplied by the screen, so one listener can tell the rows
 * apart by that tag.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionbankBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

/**
 * 我的题库列表。Each row carries its position as the tag of its clickable layout, and taps go to the
 * listener the screen passes in.
 */
public class MyQuestionBankAdapter extends BaseAdapter<MyQuestionbankBean> {
    private View.OnClickListener onClickListener;

    public MyQuestionBankAdapter(Context mContext, View.OnClickListener onClickListener, List<MyQuestionbankBean> list) {
        super(mContext, list, new int[]{R.layout.item_myquestionbank});
        this.onClickListener = onClickListener;
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, MyQuestionbankBean bean) {
        ((TextView) viewHolder.getView(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) viewHolder.getView(R.id.tv_number)).setText((bean.getSubjectList() == null ? 0 : bean.getSubjectList().size()) + "题");
        View layoutItem = viewHolder.getView(R.id.layout_item);
        // The tag is rewritten on every bind because a recycled view would otherwise still carry
        // the position of the row it showed before.
        layoutItem.setTag(position);
        layoutItem.setOnClickListener(onClickListener);
    }
}
