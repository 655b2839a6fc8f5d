/*
 * Binds each points-detail entry to a single row layout showing its description, creation time and
 * score. The base adapter supplies the view holder and calls convert once for each row it draws.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.IntegraldetailedBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;
import com.belrario.utils.utils.CommonUtil;

import java.util.List;

/**
 * 名称：积分明细适配器
 */
public class IntegraldetailedAdapter extends BaseAdapter<IntegraldetailedBean.DetailsEntity> {
    public IntegraldetailedAdapter(Context mContext, List<IntegraldetailedBean.DetailsEntity> list) {
        super(mContext, list, new int[]{R.layout.item_integraldetailed});
    }

    /**
     * A score above zero gets a leading plus before the formatted number, while zero and negatives
     * are shown exactly as CommonUtil formats them: a score of 5 gets the plus, 0 or -3 gets none.
     */
    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, IntegraldetailedBean.DetailsEntity bean) {
        ((TextView) viewHolder.getView(R.id.tv_descs)).setText(bean.getDescs());
        ((TextView) viewHolder.getView(R.id.tv_time)).setText(bean.getCreateTime());
        //获得积分前加"+"号
        String score = CommonUtil.transformationNumber(bean.getScore(), 1);
        ((TextView) viewHolder.getView(R.id.tv_score)).setText(bean.getScore() > 0 ? "+" + score : score);
    }
}
