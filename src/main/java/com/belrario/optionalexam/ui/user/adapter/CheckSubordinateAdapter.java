/*
 * Binds each picked subordinate to a row with head picture, name and department. Role and
 * synthesis score appear only while the bean's isSwitchRole is true and are set to GONE otherwise.
 * Revealing them is done by flipping that flag on the beans and refreshing the list.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SubordinateBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The people picked for a check. Once a role is chosen (isSwitchRole), each row also shows the
 * person's role and synthesis score.
 */
public class CheckSubordinateAdapter extends BaseAdapter<SubordinateBean> {
    public CheckSubordinateAdapter(Context mContext, List<SubordinateBean> list) {
        super(mContext, list, new int[]{R.layout.item_check_subordinate});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, SubordinateBean bean) {
        // The bean's head picture path is appended to a fixed image host prefix and loaded
        // asynchronously with MyApplication's default head options.
        ImageLoader.getInstance().displayImage("http://imgcloud.example" + bean.getHeadPic(), (CircleImageView) viewHolder.getView(R.id.img_head), MyApplication.getHeadDefaultImgOption());
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(bean.getEmpName());
        ((TextView) viewHolder.getView(R.id.tv_deptName)).setText(bean.getDeptName());
        TextView tvRole = viewHolder.getView(R.id.tv_defaultRole);
        TextView tvScore = viewHolder.getView(R.id.tv_synthesScore);
        if (bean.isSwitchRole()) {
            tvRole.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            tvRole.setText(bean.getDefaultRole());
            // The score is passed through CommonUtil.transformationNumber with the second argument
            // 1 and shown after the 综合得分 label.
            tvScore.setText("综合得分：" + CommonUtil.transformationNumber(bean.getSynthesScore(), 1));
        } else {
            // Both views are hidden again on every bind without the flag, so a recycled row cannot
            // keep another person's role or score.
            tvRole.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
        }
    }
}
