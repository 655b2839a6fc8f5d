/*
 * Binds one course entry into the shared collection-style layout: title, lecturer, learner count,
 * cover, pay label and a course-type icon. Taps and long presses are forwarded to an optional
 * listener. The listener must be set through setOnItemClickListener before setViews runs, because
 * setViews only attaches click handlers when a listener exists. handleData records the bean and
 * position that those handlers report, so a click reports the row that was bound most recently.
 */
package com.belrario.optionalexam.ui.home.adapter;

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
import com.belrario.optionalexam.bean.CourseVOBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LecturerCurriculumItem implements AdapterItem<CourseVOBean> {
    private RelativeLayout rlAbroad;
    private ImageView ivPhoto, ivVideo;
    private TextView tvTitle, tvName, tvDes, tvPay, tvFree;

    private CourseVOBean itemBean;

    private OnItemClickListener<CourseVOBean> mOnItemClickListener;
    /**
     * Position from the latest handleData call, passed back to the listener together with
     * itemBean.
     */
    private int mPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.item_mycollect;
    }

    @Override
    public void bindViews(View root) {
        rlAbroad = (RelativeLayout) root.findViewById(R.id.rl_abroad);
        ivPhoto = (ImageView) root.findViewById(R.id.iv_photo);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvDes = (TextView) root.findViewById(R.id.tv_des);
        tvPay = (TextView) root.findViewById(R.id.tv_pay);
        ivVideo = (ImageView) root.findViewById(R.id.iv_video);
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
                    // Returning false marks the long press as not consumed, so Android may still
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public void handleData(CourseVOBean bean, int position) {
        itemBean = bean;
        mPosition = position;

        tvTitle.setText(itemBean.getCourseName());
        tvName.setText(bean.getLecturerName());
        tvDes.setText(bean.getStudyNumber() + "人学习");

        //加载图片
        ImageLoader.getInstance().displayImage(bean.getCourseCover(), ivPhoto, MyApplication.getHeadDefaultImgOption());
        // Both labels are hidden first so a recycled row never shows a label from an earlier
        // course. Only the pay label can be turned back on below.
        tvFree.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);

        // An isFree value of "0" marks a paid course and shows the pay label. Any other value
        // leaves both labels hidden.
        if (bean.getIsFree().equals("0")) {
            tvPay.setVisibility(View.VISIBLE);
        }

        Drawable drawable;
        // A courseType of "1" gets the image-text icon. Every other value gets the video icon.
        if (bean.getCourseType().equals("1")) {
            drawable = ContextCompat.getDrawable(ivVideo.getContext(), R.mipmap.ico_image_test);
        } else {
            drawable = ContextCompat.getDrawable(ivVideo.getContext(), R.mipmap.ico_video);
        }
        ivVideo.setImageDrawable(drawable);
    }

    /**
     * 条目点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener<CourseVOBean> listener) {
        // setViews reads this field, so it must be called before setViews. A listener set
        // afterwards is stored but never attached to the row.
        this.mOnItemClickListener = listener;
    }
}
