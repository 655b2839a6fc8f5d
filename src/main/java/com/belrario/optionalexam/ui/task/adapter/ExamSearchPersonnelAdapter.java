/*
 * Shows personnel search results in the same row layout as the selection list. The letter header
 * is always hidden, and the checkbox is hidden while isSearch is set. Results are added or
 * replaced through addItem, which edits the adapter's own list and redraws.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamSelectPersonnelBean.DataEntity;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索人员结果列表；搜索时不显示勾选框和字母分组
 */
public class ExamSearchPersonnelAdapter extends BaseAdapter<DataEntity> {
    /**
     * Defaults to false, so checkboxes show until setSearch(true) is called. The flag is read only
     * during binding, so a change shows up on the next redraw.
     */
    private boolean isSearch;

    public ExamSearchPersonnelAdapter(Context context, List<DataEntity> data) {
        super(context, data, new int[]{R.layout.item_exam_select_personnel});
    }

    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    /**
     * 替换（replace 为 true）或追加列表内容；始终改动构造时传入的同一个列表
     */
    public void addItem(boolean replace, List<DataEntity> list) {
        if (replace) {
            mData.clear();
        }
        // A null list is tolerated: with replace true, the call just empties the results.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, DataEntity itemBean) {
        viewHolder.getView(R.id.tv_catalog).setVisibility(View.GONE);
        viewHolder.getView(R.id.cb_check).setVisibility(isSearch ? View.GONE : View.VISIBLE);
        // The stored head-picture value is appended to a fixed image host and loaded with the
        // app-wide default head-image options.
        ImageLoader.getInstance().displayImage("http://imgcloud.example" + itemBean.getHeadPic(),
                (CircleImageView) viewHolder.getView(R.id.iv_head), MyApplication.getHeadDefaultImgOption());
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getEmpName());
        ((TextView) viewHolder.getView(R.id.tv_duty)).setText(itemBean.getDeptName() + "  " + itemBean.getDutyName());
    }
}
