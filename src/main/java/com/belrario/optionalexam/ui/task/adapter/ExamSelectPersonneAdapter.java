/*
 * Binds people to selectable rows grouped by the first letter of their sort letters, with a letter
 * header shown only on the first row of each group. Tick state lives in personnelMap keyed by
 * empNo, not in the row views, and the caller's checkbox listener handles changes. The list should
 * already be sorted by sort letters, or the same letter can appear in separate groups.
 */
package com.belrario.optionalexam.ui.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamSelectPersonnelBean.DataEntity;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 选择考试人员：按拼音首字母分组，每组第一行显示字母；勾选状态取自 personnelMap（以 empNo 为键）
 */
public class ExamSelectPersonneAdapter extends BaseAdapter<DataEntity> {
    /**
     * Supplied by the caller; this adapter only reads it to decide each checkbox state.
     */
    private Map<String, DataEntity> personnelMap;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public ExamSelectPersonneAdapter(Context context, List<DataEntity> data, Map<String, DataEntity> personnelMap,
                                     CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super(context, data, new int[]{R.layout.item_exam_select_personnel});
        this.personnelMap = personnelMap;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, DataEntity itemBean) {
        TextView tvLetter = viewHolder.getView(R.id.tv_catalog);
        // A row gets the header only when it is the first row with its letter. For sort letters A,
        // A, B, rows 0 and 2 show headers and row 1 does not.
        if (position == getPositionForSection(itemBean.getSortLetters().charAt(0))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(itemBean.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage("http://imgcloud.example" + itemBean.getHeadPic(),
                (CircleImageView) viewHolder.getView(R.id.iv_head), MyApplication.getHeadDefaultImgOption());
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(itemBean.getEmpName());
        ((TextView) viewHolder.getView(R.id.tv_duty)).setText(itemBean.getDutyName());
        // 先设位置和监听再设勾选状态：勾选状态改变时由监听同步已选人数
        CheckBox cbCheck = viewHolder.getView(R.id.cb_check);
        // The tag carries the row position, so the shared listener can look up which person was
        // toggled.
        cbCheck.setTag(position);
        cbCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        // The box is checked exactly when personnelMap holds a non-null entry under the person's
        // empNo.
        cbCheck.setChecked(personnelMap.get(itemBean.getEmpNo()) != null);
    }

    /**
     * 首字母为 section 的第一行位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Scans the whole list from the top on every call and returns the first match, so each
        // bind costs time in proportion to the list length.
        for (int i = 0; i < getCount(); i++) {
            // Only the first character is compared, after upper-casing, against section as a char
            // code. For example, section 'B' (66) matches both "bai" and "Bo".
            if (mData.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
