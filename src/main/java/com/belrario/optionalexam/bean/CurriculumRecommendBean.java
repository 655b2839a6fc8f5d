/*
 * Pairs a page-type string with a nested VideoImageTextRecommendBean so that both can travel
 * together through a Parcel. writeToParcel writes the string first and then the nested bean
 * through writeParcelable. The Parcel constructor reads them back in the same order, and CREATOR
 * calls that constructor. There are two constructors: one sets both fields, and the empty one
 * leaves both null.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程页面推荐列表图文视频BEAN
 */

public class CurriculumRecommendBean implements Parcelable {
    private String type;//Course页面类型
    private VideoImageTextRecommendBean mVideoImageTextRecommendBean;

    public CurriculumRecommendBean(String type, VideoImageTextRecommendBean mVideoImageTextRecommendBean) {
        this.type = type;
        this.mVideoImageTextRecommendBean = mVideoImageTextRecommendBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VideoImageTextRecommendBean getmVideoImageTextRecommendBean() {
        return mVideoImageTextRecommendBean;
    }

    public void setmVideoImageTextRecommendBean(VideoImageTextRecommendBean mVideoImageTextRecommendBean) {
        this.mVideoImageTextRecommendBean = mVideoImageTextRecommendBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // Passes the caller's flags on to the nested bean. When the nested bean is null,
        // writeParcelable writes a null marker and readParcelable later returns null.
        dest.writeParcelable(this.mVideoImageTextRecommendBean, flags);
    }

    public CurriculumRecommendBean() {
    }

    protected CurriculumRecommendBean(Parcel in) {
        this.type = in.readString();
        // Passes the nested class's loader so that the framework can find that class and its
        // CREATOR when it reads the object back.
        this.mVideoImageTextRecommendBean = in.readParcelable(VideoImageTextRecommendBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CurriculumRecommendBean> CREATOR = new Parcelable.Creator<CurriculumRecommendBean>() {
        @Override
        public CurriculumRecommendBean createFromParcel(Parcel source) {
            return new CurriculumRecommendBean(source);
        }

        @Override
        public CurriculumRecommendBean[] newArray(int size) {
            return new CurriculumRecommendBean[size];
        }
    };
}
