/*
 * Renders one collected-course record as a list row. bindViews caches the row's views, and
 * setViews attaches row-wide click and long-click callbacks. handleData fills the title, lecturer,
 * study count, cover, paid label and type icon, and remembers the record and its position. The
 * callbacks read that remembered pair when they fire, so they report whichever record was bound
 * last.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.base.interf.OnItemClickListener;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CurriculumCollectBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCollectItem implements AdapterItem<CurriculumCollectBean> {

    private RelativeLayout rlAbroad;
    private ImageView ivPhoto;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvDes;
    private ImageView ivVideo;
    private TextView tvFree;
    private TextView tvPay;

    /**
     * Checked only once, in setViews, so a listener assigned after setViews has run is never
     * attached to the row.
     */
    private OnItemClickListener<CurriculumCollectBean> mOnItemClickListener;
    /**
     * Written by handleData and read inside the click callbacks when a click happens, not captured
     * when setViews ran.
     */
    private int mPosition;
    private CurriculumCollectBean itemBean;

    @Override
    public int getLayoutResId() {
        return R.layout.item_mycollect;
    }

    @Override
    public void bindViews(View root) {
        // Must run before setViews and handleData, which use these fields without null checks.
        rlAbroad = (RelativeLayout) root.findViewById(R.id.rl_abroad);
        ivPhoto = (ImageView) root.findViewById(R.id.iv_photo);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvDes = (TextView) root.findViewById(R.id.tv_des);
        ivVideo = (ImageView) root.findViewById(R.id.iv_video);
        tvFree = (TextView) root.findViewById(R.id.tv_free);
        tvPay = (TextView) root.findViewById(R.id.tv_pay);
    }

    @Override
    public void setViews() {
        if (mOnItemClickListener != null) {
            rlAbroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, mPosition, itemBean);
                }
            });

            rlAbroad.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(v, mPosition, itemBean);
                    // Returning false leaves the long press unconsumed, so the view does not treat
                    // it as handled.
                    return false;
                }
            });
        }
    }

    @Override
    public void handleData(CurriculumCollectBean itemBean, int position) {
        this.itemBean = itemBean;
        mPosition = position;

        tvTitle.setText(itemBean.getCourseName());
        tvName.setText(itemBean.getLecturerName());
        // The study count is joined to a fixed label suffix, so a count of 12 shows as 12 followed
        // by that label.
        tvDes.setText(itemBean.getStudyNumber() + "人学习");

        // Universal Image Loader loads the cover URL into ivPhoto using the application-wide
        // carousel placeholder options.
        ImageLoader.getInstance().displayImage(itemBean.getCourseCover(), ivPhoto, MyApplication.getCarouselDefaultImgOption());

        // Only the exact string "0" shows the pay label, and "1" or any other value hides it. Both
        // branches set visibility, so the label always follows the current record.
        if (itemBean.getIsFree().equals("0")) {
            tvPay.setVisibility(View.VISIBLE);
        } else {
            tvPay.setVisibility(View.GONE);
        }

        //课程类型(1:图文,其他:视频)
        Drawable drawable;
        if (itemBean.getCourseType().equals("1")) {
            drawable = ContextCompat.getDrawable(ivVideo.getContext(), R.mipmap.ico_image_test);
        } else {
            drawable = ContextCompat.getDrawable(ivVideo.getContext(), R.mipmap.ico_video);
        }

        ivVideo.setImageDrawable(drawable);

    }

    public void setOnItemClickListener(OnItemClickListener<CurriculumCollectBean> listener) {
        this.mOnItemClickListener = listener;
    }

}
