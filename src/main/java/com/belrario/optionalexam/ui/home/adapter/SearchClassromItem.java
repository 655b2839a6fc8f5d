/*
 * Binds one course search result and opens its preview when tapped. handleData keeps the bean and
 * highlights the search keyword in the course name and lecturer name by wrapping each match in a
 * coloured font tag, then renders the text through Html.fromHtml. It also fills in the learner
 * count, pay label, cover image and type icon. setViews attaches one click handler, which reads
 * the stored bean at tap time.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SearchClassromBean;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.utils.utils.ImageUtils;
import com.belrario.utils.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchClassromItem implements AdapterItem<SearchClassromBean> {
    private RelativeLayout rlAbroad;
    private TextView tvTitle, tvName, tvDes, tvFree, tvPay;
    private ImageView ivPhoto, ivVideo;
    private SearchClassromBean itemBean;

    @Override
    public int getLayoutResId() {
        return R.layout.item_mycollect;
    }

    @Override
    public void bindViews(View root) {
        rlAbroad = (RelativeLayout) root.findViewById(R.id.rl_abroad);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvDes = (TextView) root.findViewById(R.id.tv_des);
        ivPhoto = (ImageView) root.findViewById(R.id.iv_photo);
        tvFree = (TextView) root.findViewById(R.id.tv_free);
        tvPay = (TextView) root.findViewById(R.id.tv_pay);
        ivVideo = (ImageView) root.findViewById(R.id.iv_video);
    }

    @Override
    public void setViews() {
        // 跳转课程预览页
        rlAbroad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a preview URL ignore taps instead of opening the preview page.
                if (!StringUtils.isEmpty(itemBean.getPreviewUrl())) {
                    Intent intent = new Intent(rlAbroad.getContext(), VideoPlayBackWebViewActivity.class);
                    intent.putExtra("url", CurriculumDetailsUtil.getCurriculumDetailsUrl(rlAbroad.getContext(), itemBean.getPreviewUrl()));
                    rlAbroad.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void handleData(SearchClassromBean bean, int position) {
        itemBean = bean;
        String strTitle = "";
        String strName = "";
        // 判断搜索字段是否为空,为作者和课程名称设置关键字显示
        if (!StringUtils.isEmpty(bean.getKeyword())) {
            strTitle = bean.getCourseName();
            // String.replace substitutes every literal, case-sensitive match. For example, keyword
            // "java" in "java and javascript" marks both occurrences, but would leave "Java"
            // uncoloured.
            strTitle = strTitle.replace(bean.getKeyword(), "<font color='#3CAAFF'>"+bean.getKeyword()+"</font>");
            tvTitle.setText(Html.fromHtml(strTitle));

            strName = bean.getLecturerName();
            strName = strName.replace(bean.getKeyword(), "<font color='#3CAAFF'>" + bean.getKeyword() + "</font>");
            tvName.setText(Html.fromHtml(strName));
        } else {
            // Without a keyword the plain text is set and the colour is forced to grey. The
            // keyword branch sets no colour, so its text keeps whatever colour the view already
            // has.
            tvTitle.setText(bean.getCourseName());
            tvName.setText(bean.getLecturerName());

            // 设置字体颜色
            tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
            tvName.setTextColor(Color.parseColor("#4F4F4F"));
        }

        tvDes.setText(bean.getStudyNumber() + "人学习");
        // Both labels are reset because rows are recycled. Only a paid course, with isFree "0",
        // turns the pay label back on.
        tvFree.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);

        if (bean.getIsFree().equals("0")) {
            tvPay.setVisibility(View.VISIBLE);
        }

        // 加载图片
        ImageLoader.getInstance().displayImage(bean.getCourseCover() + ImageUtils.getImageConfig(ivPhoto.getContext()), ivPhoto, MyApplication.getCarouselDefaultImgOption(4));
        Drawable drawable;
        // A courseType of "1" gets the image-text icon. Any other value gets the video icon.
        if (bean.getCourseType().equals("1")) {
            drawable = ContextCompat.getDrawable(ivVideo.getContext(), R.mipmap.ico_image_test);
        } else {
            drawable = ContextCompat.getDrawable(ivVideo.getContext(), R.mipmap.ico_video);
        }
        ivVideo.setImageDrawable(drawable);
    }
}
