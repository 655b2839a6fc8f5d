/*
 * Binds image-text course recommendations into item_video_imtext_recommend cells, showing a cover
 * image, the course name and the study count followed by "人学习". The pay tag shows only when
 * getIsFree() returns "0", and the free tag stays hidden.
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

/**
 * 名称：图文
 */
public class ImgTextRecommendAdapter extends BaseAdapter<VideoImageTextRecommendBean.ImageBean> {

    public ImgTextRecommendAdapter(Context context, List<VideoImageTextRecommendBean.ImageBean> data) {
        super(context, data, new int[]{R.layout.item_video_imtext_recommend});
    }

    @Override
    public <H extends BaseViewHolder> void convert(H viewHolder, int position, VideoImageTextRecommendBean.ImageBean bean) {
        ImageView ivPhoto = viewHolder.getView(R.id.iv_photo);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvDes = viewHolder.getView(R.id.tv_des);
        TextView tvFree = viewHolder.getView(R.id.tv_free);
        TextView tvPay = viewHolder.getView(R.id.tv_pay);
        // Both tags are hidden first so that a recycled cell does not keep a tag from its earlier
        // course.
        tvFree.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        if (bean.getIsFree().equals("0"))//付费
        {
            tvPay.setVisibility(View.VISIBLE);
        }
        // The cover URL is the course cover followed by the image config suffix that ImageUtils
        // builds for this context.
        ImageLoader.getInstance().displayImage(bean.getCourseCover() + ImageUtils.getImageConfig(ivPhoto.getContext()), ivPhoto, MyApplication.getCarouselDefaultImgOption(4));
        tvName.setText(bean.getCourseName());
        // A study number of 120 displays as "120人学习".
        tvDes.setText(bean.getStudyNumber() + "人学习");
    }

}
