/*
 * Draws one group's filter chips. A selected chip gets the green block background with white text,
 * and any other chip gets the white block with grey text. A chip counts as selected if its own
 * flag is set or if the shared map has an entry under its title. The map comes from the caller and
 * is only read here.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassroomScreenBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class ClassroomScreenChildrenAdapter extends BaseAdapter<ClassroomScreenBean.TypesBean> {
    /**
     * Keyed by chip title. The parent passes in the same instance it later changes, so a rebind
     * picks up the latest selection.
     */
    private Map<String, ClassroomScreenBean.TypesBean> selectMap;

    public ClassroomScreenChildrenAdapter(Context context, List<ClassroomScreenBean.TypesBean> data, Map<String, ClassroomScreenBean.TypesBean> selectMap) {
        super(context, data, new int[]{R.layout.item_classroom_screen_children});
        this.selectMap = selectMap;
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, ClassroomScreenBean.TypesBean itemBean) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getTitle());
        // Because the lookup goes by title, chips with equal titles in different groups highlight
        // together. Both branches set colour and background, so a recycled cell never keeps
        // another chip's look.
        if (itemBean.isSelected()||selectMap.get(itemBean.getTitle())!=null){
            Drawable drawable = ContextCompat.getDrawable(tvName.getContext(), R.drawable.bg_block_green);
            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.white));
            tvName.setBackgroundDrawable(drawable);
        }else {
            Drawable drawable = ContextCompat.getDrawable(tvName.getContext(), R.drawable.bg_block_white);
            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_4F4F4F));
            tvName.setBackgroundDrawable(drawable);
        }

    }
}
