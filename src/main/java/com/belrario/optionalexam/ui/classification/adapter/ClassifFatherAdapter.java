/*
 * Binds category names into the left-hand list and highlights one row. convert paints the row at
 * index select white with red text, and every other row grey with dark text.
 */
package com.belrario.optionalexam.ui.classification.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassificationBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;

public class ClassifFatherAdapter extends BaseAdapter<ClassificationBean> {
    /**
     * -1 matches no position, so no row is highlighted until setSelect is called.
     */
    private int select=-1;

    public ClassifFatherAdapter(Context context, List<ClassificationBean> data) {
        super(context, data, new int[]{R.layout.item_classification_left});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, final int position, ClassificationBean itemBean) {

        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getCategoryName());
        if(position==select){
            tvName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_E03236));
        }else{
            tvName.setBackgroundColor(mContext.getResources().getColor(R.color.color_F2F2F2));
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }


    }

    /**
     * Every row is redrawn, so the old highlight is cleared. For example, going from 0 to 3 turns
     * row 0 grey and row 3 white.
     */
    public void setSelect(int select) {
        this.select = select;
        // 通知刷新
        notifyDataSetChanged();
    }
}
