/*
 * Builds a lesson-detail URL from a fixed host, the given lesson path and query parameters for the
 * service code, fixed source markers, and the current user's token and employee number.
 */
package com.belrario.optionalexam.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.utils.UserInfoUtils;

public class CurriculumDetailsUtil {

    public static String getCurriculumDetailsUrl(Context context,String lessonViewUrl) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("&serviceCode=" + ServiceCode.SSK.getValue());
        ssb.append("&buisCode=android-ssk"); //页面来源系统
        ssb.append("&source=ssk"); //页面来源系统
        ssb.append("&token=" + UserInfoUtils.getInstance(context).getToken());  //用户token
        ssb.append("&empNumber="+UserInfoUtils.getInstance(context).getEmpNumber()); //员工编号
        // Every parameter is appended with a leading "&", so lessonViewUrl must already contain
        // the "?" that starts the query; for "/view?id=7" the result is host +
        // "/view?id=7&serviceCode=...&empNumber=...".
        return "https://coa.portal.example"+lessonViewUrl + ssb.toString();
    }
}
