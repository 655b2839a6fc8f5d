/*
 * Two independent checks: whether a string is an http or https URL, and whether a package is
 * installed.
 */
package com.belrario.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.URLUtil;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 是否是http(s)地址
     */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * 本机是否安装了包名为packageName的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking PackageManager. A package that is not
        // installed raises NameNotFoundException, which also gives false.
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
