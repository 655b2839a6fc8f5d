/*
 * Lists ranking options by their description. An option whose id is present in the caller's
 * selection map is coloured color_E03236, and every other option is coloured color_4F4F4F.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.ClassromComprehensiveRankingBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComprehensiveRankingAdapter extends BaseAdapter<ClassromComprehensiveRankingBean> {
    /**
     * The constructor replaces this initial map with the caller's map. Changes the caller makes to
     * that map show on the next bind.
     */
    private Map<Integer, ClassromComprehensiveRankingBean> selectMap = new HashMap<>();
    public ComprehensiveRankingAdapter(Context context, List<ClassromComprehensiveRankingBean> data,Map<Integer, ClassromComprehensiveRankingBean> selectMap) {
        super(context, data, new int[]{R.layout.item_comprehensive_ranking});
        this.selectMap=selectMap;
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, ClassromComprehensiveRankingBean itemBean) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(itemBean.getDes());
        // Both branches set the colour, so a recycled row cannot keep a previous option's
        // highlight.
        if (selectMap.get(itemBean.getId())!=null){
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_E03236));
        }else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_4F4F4F));
        }

    }
}
