/*
 * Fills each cell of the video recommendation grid from a VideoBean through the shared
 * BaseAdapter, which supplies the cell layout and a view holder. convert looks up the cell's views
 * by id through the holder. It then sets the pay label, cover image, course name and learner
 * count.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.VideoImageTextRecommendBean;
import com.belrario.utils.adapter.BaseAdapter;
import com.belrario.utils.adapter.BaseViewHolder;
import com.belrario.utils.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoRecommendAdapter extends BaseAdapter<VideoImageTextRecommendBean.VideoBean> {

    public VideoRecommendAdapter(Context context, List<VideoImageTextRecommendBean.VideoBean> data) {
        // A one-element layout array, so every cell uses the same layout.
        super(context, data, new int[]{R.layout.item_video_imtext_recommend});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, VideoImageTextRecommendBean.VideoBean bean) {
        ImageView ivPhoto;
        TextView tvFree, tvPay, tvName, tvDes;


        ivPhoto = (ImageView) viewHolder.getView(R.id.iv_photo);
        tvName = (TextView) viewHolder.getView(R.id.tv_name);
        tvDes = (TextView) viewHolder.getView(R.id.tv_des);
        tvFree = (TextView) viewHolder.getView(R.id.tv_free);
        tvPay = (TextView) viewHolder.getView(R.id.tv_pay);

        // Both labels are hidden first because holders are reused. Only courses with isFree "0"
        // show the pay label again.
        tvFree.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);

        if (bean.getIsFree().equals("0")) {
            tvPay.setVisibility(View.VISIBLE);
        }

        // 课程封面
        ImageLoader.getInstance().displayImage(bean.getCourseCover() + ImageUtils.getImageConfig(ivPhoto.getContext()), ivPhoto, MyApplication.getCarouselDefaultImgOption(4));

        tvName.setText(bean.getCourseName());

        tvDes.setText(bean.getStudyNumber() + "人学习");

    }

}
